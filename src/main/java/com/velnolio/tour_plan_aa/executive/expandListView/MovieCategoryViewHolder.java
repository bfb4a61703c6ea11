/*
 * Binds one parent row of the expandable list and drives an arrow icon that shows whether the row
 * is open. bind fills the code, the name and a one-based serial number from an MpoNotifyInfo.
 * setExpanded snaps the arrow straight to its end angle, while onExpansionToggled plays a 200 ms
 * spin about the icon's centre. Both expansion methods call the superclass before touching the
 * arrow.
 */
package com.velnolio.tour_plan_aa.executive.expandListView;

import android.view.View;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.TextView;

import com.velnolio.tour_plan_aa.R;

public class MovieCategoryViewHolder extends ParentViewHolder {

	private TextView mpoId, mpoName;
	private TextView sl;
	private static final float INITIAL_POSITION = 0.0f;
	private static final float ROTATED_POSITION = 180f;
	private final ImageView mArrowExpandImageView;

	public MovieCategoryViewHolder(View itemView) {
		super(itemView);



		mpoId = (TextView) itemView.findViewById(R.id.mpoCode);
		mpoName = (TextView) itemView.findViewById(R.id.mpoName);
		sl = (TextView) itemView.findViewById(R.id.sl);
		mArrowExpandImageView = (ImageView) itemView.findViewById(R.id.iv_arrow_expand);
	}
			public void bind(MpoNotifyInfo mpoNotifyInfo, int pos) {
				this.mpoId.setText(mpoNotifyInfo.getMpoId());
				this.mpoName.setText(mpoNotifyInfo.getMpoName());
				// Positions start at zero, so pos 0 shows "1" and pos 4 shows "5".
				this.sl.setText(String.valueOf(pos + 1));
		}


	@Override
	public void setExpanded(boolean expanded) {
		super.setExpanded(expanded);
		if (expanded) {
			mArrowExpandImageView.setRotation(ROTATED_POSITION);
		} else {
			mArrowExpandImageView.setRotation(INITIAL_POSITION);
		}
	}

	@Override
	public void onExpansionToggled(boolean expanded) {
		super.onExpansionToggled(expanded);

		RotateAnimation rotateAnimation;
		if (expanded) {
			rotateAnimation = new RotateAnimation(ROTATED_POSITION,
					INITIAL_POSITION,
					RotateAnimation.RELATIVE_TO_SELF, 0.5f,
					RotateAnimation.RELATIVE_TO_SELF, 0.5f);
		} else {
			// Here the spin starts at -180 degrees instead of 180, so it turns the opposite way
			// before reaching zero.
			rotateAnimation = new RotateAnimation(-1 * ROTATED_POSITION,
					INITIAL_POSITION,
					RotateAnimation.RELATIVE_TO_SELF, 0.5f,
					RotateAnimation.RELATIVE_TO_SELF, 0.5f);
		}

		rotateAnimation.setDuration(200);
		// Keeps the final frame applied after the 200 ms run instead of snapping back to the
		// start.
		rotateAnimation.setFillAfter(true);
		mArrowExpandImageView.startAnimation(rotateAnimation);
	}

}
