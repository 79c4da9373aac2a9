/*
 * Shows the levels of a world in a selection list, keeping only those flagged visible at
 * construction. Each row comes from the selectstageitem layout and is reused through a ViewHolder
 * tag. A row switches between a locked panel showing just the name and an unlocked panel with the
 * player's best moves, time and score and three star icons. Nothing here rebuilds the filtered
 * list, so a change in visibility needs a new adapter. Changed fields on the same InfoLevel
 * objects appear the next time the list redraws.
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
import com.jalreto.game.engine.TextUtils;

import java.util.ArrayList;

/** Adapter de la liste des niveaux visibles */
public final class InfoLevelAdapter extends BaseAdapter {

	/**
	 * Holds the caller's InfoLevel objects in their original order, minus the invisible ones. Once
	 * any level is hidden, a row position no longer matches the level's index.
	 */
	private ArrayList<InfoLevel> mData = new ArrayList<InfoLevel>();
	private Context mContext; 
	private LayoutInflater mInflater;

	public InfoLevelAdapter(ArrayList<InfoLevel> data)
	{
		this.mContext = Game.getContext();
		this.mInflater = LayoutInflater.from(this.mContext);

		int n = data.size();
		for(int i=0; i<n; i++) {
			InfoLevel v = data.get(i);
			if (v.visible) {
				this.mData.add(v);
			}
		}
	}


	public int getCount() {
		return this.mData.size();
	}


	public InfoLevel getItem(int position) {
		return this.mData.get(position);
	}


	public long getItemId(int position) {
		return position;
	}


	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;

		// Reused rows keep their holder in the tag, so only freshly inflated rows pay for the view
		// lookups.
		if (convertView != null) {
			holder = (ViewHolder) convertView.getTag();
		}
		else
		{
			convertView = this.mInflater.inflate(R.layout.selectstageitem, null);			
			holder = new ViewHolder();
			holder.title = (TextView)convertView.findViewById(R.id.text);
			holder.imgExit= (ImageView)convertView.findViewById(R.id.imgExit);
			holder.imgLock = (ImageView)convertView.findViewById(R.id.locked);
			holder.imgMoves = (ImageView)convertView.findViewById(R.id.imgMoves);
			holder.imgTime = (ImageView)convertView.findViewById(R.id.imgTime);
			holder.txtMoves = (TextView)convertView.findViewById(R.id.txtMoves);
			holder.txtTime = (TextView)convertView.findViewById(R.id.txtTime);
			holder.txtScore = (TextView)convertView.findViewById(R.id.txtScore);
			holder.layLocked = convertView.findViewById(R.id.layLocked);
			holder.titleLocked = (TextView)convertView.findViewById(R.id.titlelocked);
			holder.layUnlocked = convertView.findViewById(R.id.layUnlocked);
			convertView.setTag(holder);
		}

		InfoLevel item = this.mData.get(position);
		holder.title.setText(item.name);
		// The two panels always take opposite visibility, so each row shows exactly one of them.
		holder.layLocked.setVisibility(item.locked ? View.VISIBLE : View.GONE);
		holder.layUnlocked.setVisibility(item.locked ? View.GONE : View.VISIBLE);
		// The stats are written for every row, locked or not, so a recycled row never keeps
		// another level's numbers.
		holder.txtMoves.setText(String.valueOf(item.bestMoves));
		holder.txtTime.setText(TextUtils.formatmmss(item.bestTime));
		holder.txtScore.setText(String.valueOf(item.bestScore));
		// The lock icon takes priority over done. A finished unlocked level gets play2 and an
		// unfinished one gets play.
		holder.imgLock.setImageResource(item.locked ? R.drawable.lock : item.done ? R.drawable.play2 : R.drawable.play);
		// The star icons are hidden for locked rows, so the else branch must make them visible
		// again, since a recycled view may come from a locked row.
		if (item.locked) {
			holder.imgExit.setVisibility(View.GONE);
			holder.imgMoves.setVisibility(View.GONE);
			holder.imgTime.setVisibility(View.GONE);
			holder.titleLocked.setText(item.name);
		} else {
			holder.imgExit.setVisibility(View.VISIBLE);
			holder.imgMoves.setVisibility(View.VISIBLE);
			holder.imgTime.setVisibility(View.VISIBLE);
			// Each star uses etoile2 when its matching flag is earned and etoile otherwise.
			holder.imgExit.setImageResource(item.starExit ? R.drawable.etoile2 : R.drawable.etoile);
			holder.imgMoves.setImageResource(item.starMove ? R.drawable.etoile2 : R.drawable.etoile);
			holder.imgTime.setImageResource(item.starTime ? R.drawable.etoile2 : R.drawable.etoile);
		}
		return convertView;
	}

	private class ViewHolder {  

		public TextView title;

		public TextView titleLocked;
		public TextView txtMoves;
		public TextView txtTime;
		public TextView txtScore;
		public ImageView imgLock;
		public ImageView imgExit;
		public ImageView imgMoves;
		public ImageView imgTime;
		public View layLocked;
		public View layUnlocked;
	}

}
