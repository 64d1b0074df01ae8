/*
 * Builds and fills an info panel view, either a one-text news layout or a five-row layout with an
 * icon and a mask image. A constructor picks the layout through init, which inflates it and caches
 * the child views in fields. Every other method then works on those cached views, so init must run
 * first. The news layout binds only row one, the icon and the mask, so methods that touch rows two
 * to five need the five-row layout. Null text shows as an empty row.
 */
package com.zentafen.android.matchmobile;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

public class InfoPanel {
	public static final int PANEL_NEWS = 1;
	public static final int PANEL_OTHER = 2;

	private View mView;
	private TextView mTextRowOne;
	private TextView mTextRowTwo;
	private TextView mTextRowThree;
	private TextView mTextRowFour;
	private TextView mTextRowFive;
	private ImageView mImgIcon;
	private ImageView mImgMask;

	public InfoPanel(Context context) {

	  init(context, PANEL_OTHER);

	}

	public InfoPanel(Context context, int panel) {

	  init(context, panel);

	}

	/**
	 * The layout is inflated into a new RelativeLayout used as root, so the layout is attached to
	 * it and that root is returned; mView is this wrapper, not the layout's own top view. Calling
	 * init again builds a new view, and fields the chosen layout does not bind keep their earlier
	 * values.
	 */
	public void init(Context context, int panel) {
	  if (panel == PANEL_NEWS) {
		RelativeLayout parent = new RelativeLayout(context);
		mView = LayoutInflater.from(context).inflate(R.layout.info_news, parent);
		mImgIcon = (ImageView) mView.findViewById(R.id.imageIcon);
		mImgMask = (ImageView) mView.findViewById(R.id.imageMask);
		mTextRowOne = (TextView) mView.findViewById(R.id.textNews);
		// Rows two to five stay unset here, so any method that uses them throws a
		// NullPointerException on a news panel.
		mTextRowOne.setText("");
	  } else {
		RelativeLayout parent = new RelativeLayout(context);
		mView = LayoutInflater.from(context).inflate(R.layout.info, parent);
		mImgIcon = (ImageView) mView.findViewById(R.id.imageIcon);
		mImgMask = (ImageView) mView.findViewById(R.id.imageMask);
		mTextRowOne = (TextView) mView.findViewById(R.id.textRowOne);
		mTextRowTwo = (TextView) mView.findViewById(R.id.textRowTwo);
		mTextRowThree = (TextView) mView.findViewById(R.id.textRowThree);
		mTextRowFour = (TextView) mView.findViewById(R.id.textRowFour);
		mTextRowFive = (TextView) mView.findViewById(R.id.textRowFive);
		// Rows start empty, so any text set in the layout file is cleared before the setters run.
		mTextRowOne.setText("");
		mTextRowTwo.setText("");
		mTextRowThree.setText("");
		mTextRowFour.setText("");
		mTextRowFive.setText("");
	  }
	}

	public View getView() {
	  return mView;
	}

	/**
	 * The int goes to setBackgroundColor, so it is read as an ARGB color value, not as a resource
	 * id.
	 */
	public void setBackground(int resid) {
	  mView.setBackgroundColor(resid);
	}

	public void setBackground(Drawable drawable) {
	  mView.setBackgroundDrawable(drawable);
	}

	/**
	 * Passing the default bold typeface together with the BOLD style makes each of the five rows
	 * bold; this needs the five-row layout.
	 */
	public void boldFields() {
	  mTextRowOne.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD), Typeface.BOLD);
	  mTextRowTwo.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD), Typeface.BOLD);
	  mTextRowThree.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD), Typeface.BOLD);
	  mTextRowFour.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD), Typeface.BOLD);
	  mTextRowFive.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD), Typeface.BOLD);
	}

	/**
	 * Restores the default normal typeface on each row, which undoes boldFields.
	 */
	public void removeBoldFields() {
	  mTextRowOne.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL), Typeface.NORMAL);
	  mTextRowTwo.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL), Typeface.NORMAL);
	  mTextRowThree.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL), Typeface.NORMAL);
	  mTextRowFour.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL), Typeface.NORMAL);
	  mTextRowFive.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL), Typeface.NORMAL);
	}

	/**
	 * 0xffff0000 is opaque red in ARGB. The text comes from a string resource and overwrites
	 * whatever setRowFive set.
	 */
	public void setOnlineNow() {
	  mTextRowFive.setTextColor(0xffff0000);
	  mTextRowFive.setText(R.string.ONLINE_NOW);
	}

	/**
	 * A null bitmap is ignored and the current image stays. Clearing the background drawable
	 * removes whatever was drawn behind the image.
	 */
	public void setIcon(Bitmap bitmap) {
	  if (bitmap != null) {
		mImgIcon.setImageBitmap(bitmap);
		mImgIcon.setBackgroundDrawable(null);
	  }
	}

	/**
	 * GONE, rather than INVISIBLE, means the icon and the mask take no space in the layout.
	 */
	public void removeIcon() {
	  mImgIcon.setVisibility(View.GONE);
	  mImgMask.setVisibility(View.GONE);
	}

	public void setRowOne(String string) {
	  if (string == null) {
		mTextRowOne.setText("");
	  } else {
		mTextRowOne.setText(string);
	  }
	}

	/**
	 * A count of 1 uses setSingleLine, which also stops wrapping. Any other count goes to
	 * setLines, which fixes the row height at that many lines; for example, 2 always reserves two
	 * lines, even for short text.
	 */
	public void setRowOneLines(int lines) {
	  if (lines == 1) {
		mTextRowOne.setSingleLine();
	  } else {
		mTextRowOne.setLines(lines);
	  }
	}

	public void setRowTwo(String string) {
	  if (string == null) {
		mTextRowTwo.setText("");
	  } else {
		mTextRowTwo.setText(string);
	  }
	}

	public void setRowTwoLines(int lines) {
	  if (lines == 1) {
		mTextRowTwo.setSingleLine();
	  } else {
		mTextRowTwo.setLines(lines);
	  }
	}

	/**
	 * Text that is too long ends with an ellipsis instead of being cut off, within the line limit
	 * set by setRowTwoLines.
	 */
	public void setRowTwoEllipseEnd() {
	  mTextRowTwo.setEllipsize(TextUtils.TruncateAt.END);
	}

	public void setRowThree(String string) {
	  if (string == null) {
		mTextRowThree.setText("");
	  } else {
		mTextRowThree.setText(string);
	  }
	}

	public void setRowThreeLines(int lines) {
	  if (lines == 1) {
		mTextRowThree.setSingleLine();
	  } else {
		mTextRowThree.setLines(lines);
	  }
	}

	public void setRowThreeColor(int color) {
	  mTextRowThree.setTextColor(color);
	}

	/**
	 * Unlike rows one to three, a null can also hide this row on one platform release. No method
	 * here sets it visible again, so later text stays hidden.
	 */
	public void setRowFour(String string) {
	  if (string == null) {
		mTextRowFour.setText("");
		// On Android 1.5 the empty row is hidden
		if ("1.5".equals(Build.VERSION.RELEASE)) {
		  mTextRowFour.setVisibility(View.GONE);
		}
	  } else {
		mTextRowFour.setText(string);
	  }
	}

	public void setRowFourColor(int color) {
	  mTextRowFour.setTextColor(color);
	}

	public void setRowFive(String string) {
	  if (string == null) {
		mTextRowFive.setText("");
		// On Android 1.5 the empty row is hidden
		if ("1.5".equals(Build.VERSION.RELEASE)) {
		  mTextRowFive.setVisibility(View.GONE);
		}
	  } else {
		mTextRowFive.setText(string);
	  }
	}

}
