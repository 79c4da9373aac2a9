/*
 * Feeds the shop list with the bonuses that BonusManager reports as available. Each row comes from
 * a newly inflated or recycled shoppingitem layout, and its child views are cached in a ViewHolder
 * stored as the row's tag. A row looks different depending on whether the bonus is bought and, for
 * unbought ones, whether the player can afford it. The list is fetched once in the constructor, so
 * update() must be called to rebuild it after purchases or other changes.
 */
package com.jalreto.game.CarValet;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.jalreto.game.engine.Game;

import java.util.ArrayList;

/** Adapter de la liste des bonus achetables en boutique */
public final class InfoBonusAdapter extends BaseAdapter {

	/**
	 * Taken from BonusManager and only replaced by update(), so rows do not reflect bonuses added
	 * or removed elsewhere until then.
	 */
	private ArrayList<InfoBonus> mData;
	private Context mContext; 
	private LayoutInflater mInflater;

	/** Constructeur */
	public InfoBonusAdapter()
	{
		this.mData = BonusManager.getAvailableBonus();
		this.mContext = Game.getContext();
		this.mInflater = LayoutInflater.from(this.mContext);
	}

	public int getCount() {
		return this.mData.size();
	}


	public InfoBonus getItem(int position) {
		return this.mData.get(position);
	}


	/**
	 * The id is just the row position, so ids shift whenever update() changes the list.
	 */
	public long getItemId(int position) {
		return position;
	}


	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;

		// A recycled row already carries its ViewHolder as tag, so the findViewById lookups run
		// once per inflated row rather than on every bind.
		if (convertView != null) {
			holder = (ViewHolder) convertView.getTag();
		}
		else
		{
			convertView = this.mInflater.inflate(R.layout.shoppingitem, null);			
			holder = new ViewHolder();
			holder.nosold = convertView.findViewById(R.id.nosold);
			holder.imgLock = (ImageView)convertView.findViewById(R.id.locked);
			holder.title = (TextView)convertView.findViewById(R.id.title);
			holder.price = (TextView)convertView.findViewById(R.id.price);
			holder.desc = (TextView)convertView.findViewById(R.id.desc);
			convertView.setTag(holder);
		}

		InfoBonus item = this.mData.get(position);
		holder.desc.setText(item.getDescription());
		// An unbought bonus shows its net price and the lock icon. Its description shows only when
		// canBuy holds, that is when the coins reach the net price or VIP mode is on.
		if (!item.isBought()) {
			holder.title.setText(item.getTitle());
			holder.imgLock.setImageResource(R.drawable.lock);
			holder.price.setText(String.valueOf(item.getPrice()));
			holder.nosold.setVisibility(View.VISIBLE);
			holder.desc.setVisibility(item.canBuy() ? View.VISIBLE : View.GONE);
		} else {
			holder.title.setText(item.getTitle());
			holder.imgLock.setImageResource(R.drawable.bag);
			holder.nosold.setVisibility(View.GONE);
			holder.desc.setVisibility(View.VISIBLE);
		}
		return convertView;
	}

	/** Met à jour la liste des bonus à afficher. */
	public void update() {
		// BonusManager.clear() runs before the list is fetched again, then notifyDataSetChanged
		// makes the ListView rebuild every visible row through getView.
		BonusManager.clear();
		this.mData = BonusManager.getAvailableBonus();
		notifyDataSetChanged();
	}

	/** ViewHolder */
	private class ViewHolder {

		public TextView title;
		public TextView price;
		public TextView desc;
		public ImageView imgLock;
		public View nosold;

	}

}
