/*
 * Lists the worlds of a pack on a selection screen, keeping those flagged visible when the adapter
 * is created. Each row is built from the selectpackitem layout and reused through a ViewHolder
 * tag. A row shows either a locked panel with only the name, or an unlocked panel with the name,
 * score, completion percentage and a pack icon.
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

/** Adapter de la liste des mondes visibles */
public final class InfoWorldAdapter extends BaseAdapter {

	/**
	 * Holds only the visible worlds, in source order. Once a world is hidden, a row position is no
	 * longer the world's index.
	 */
	private ArrayList<InfoWorld> mData = new ArrayList<InfoWorld>();
	private Context mContext; 
	private LayoutInflater mInflater;

	public InfoWorldAdapter(ArrayList<InfoWorld> data)
	{
		this.mContext = Game.getContext();
		this.mInflater = LayoutInflater.from(this.mContext);

		int n = data.size();
		for(int i=0; i<n; i++) {
			InfoWorld v = data.get(i);
			if (v.visible) {
				this.mData.add(v);
			}
		}
	}


	public int getCount() {
		return this.mData.size();
	}


	public InfoWorld getItem(int position) {
		return this.mData.get(position);
	}


	public long getItemId(int position) {
		return position;
	}


	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;

		if (convertView != null) {
			holder = (ViewHolder) convertView.getTag();
		}
		else
		{
			convertView = this.mInflater.inflate(R.layout.selectpackitem, null);			
			holder = new ViewHolder();
			holder.lock = convertView.findViewById(R.id.lock);
			holder.nolock= convertView.findViewById(R.id.nolock);
			holder.title = (TextView)convertView.findViewById(R.id.title);
			holder.finished = (TextView)convertView.findViewById(R.id.finished);
			holder.imgLock = (ImageView)convertView.findViewById(R.id.locked);
			holder.score = (TextView)convertView.findViewById(R.id.score);
			holder.titleLocked = (TextView)convertView.findViewById(R.id.titlelocked);
			convertView.setTag(holder);
		}

		InfoWorld item = this.mData.get(position);
		// Locked rows fill only titleLocked. The other texts may keep a recycled row's values, but
		// they stay hidden along with the nolock panel.
		if (item.isLocked()) {
			holder.lock.setVisibility(View.VISIBLE);
			holder.nolock.setVisibility(View.GONE);
			holder.imgLock.setImageResource(R.drawable.lock);
			holder.titleLocked.setText(item.name);
		} else {
			holder.lock.setVisibility(View.GONE);
			holder.nolock.setVisibility(View.VISIBLE);
			// pack2 marks a world whose finished count equals its total level count, and that
			// total includes hidden levels.
			holder.imgLock.setImageResource(item.isCompleted() ? R.drawable.pack2 : R.drawable.pack);
			// Accomplishment is finished levels over playable levels, truncated: 3 of 8 gives 37%.
			// It is 0 when no level is playable, and 100 in VIP mode whatever the counts.
			holder.finished.setText(String.valueOf(item.getAccomplishment()) + "%");
			holder.title.setText(item.name);
			holder.score.setText(String.valueOf(item.score));
		}
		return convertView;
	}
	
	private class ViewHolder {  

		public TextView title;
		public TextView titleLocked;
		public TextView finished;
		public TextView score;
		public ImageView imgLock;
		public View lock;
		public View nolock;
	}


}
