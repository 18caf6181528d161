/*
 * Describes how the offer wall and its dialogs look as a tree of style nodes, each holding a
 * background colour, a text colour and a text size, which apply pushes onto a view while skipping
 * any value of zero. AdWallStyle builds the default tree in its constructor, and nodes() flattens
 * that tree into one fixed order. writeToParcel and the Parcel constructor both walk that order,
 * so the two must stay in step. The popup's drawables are Shape instances, rounded rectangles with
 * an optional centred white word, and the close button swaps between two of them by pressed state.
 */
package com.tnkfactory.ad;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.StateListDrawable;
import android.os.Parcel;
import android.os.Parcelable;
import android.view.View;
import android.widget.TextView;

/**
 * The look of the offer wall and its dialogs: each node holds the colours and the text size that its
 * views get. The popup's drawables are plain shapes drawn in code.
 */
public final class TnkStyle {

	/** The wall's style; the wall keeps it across a restart of its activity. */
	public static AdWallStyle AdWall = new AdWallStyle();

	/** A background colour, a text colour and a text size; 0 leaves the view's own. */
	public static class Style {
		/**
		 * An ARGB colour; because 0 means "leave the view's own", a fully transparent black can
		 * never be applied through this field.
		 */
		public int backgroundColor;
		public int textColor;
		/**
		 * Passed to TextView.setTextSize(float), which reads it in scaled pixels; only values
		 * above 0 are applied.
		 */
		public float textSize;

		public void apply(View view) {
			if (backgroundColor != 0) {
				view.setBackgroundColor(backgroundColor);
			}
			// Text colour and size reach only TextView and its subclasses, such as Button; any
			// other view takes just the background.
			if (view instanceof TextView) {
				if (textColor != 0) {
					((TextView) view).setTextColor(textColor);
				}
				if (textSize > 0) {
					((TextView) view).setTextSize(textSize);
				}
			}
		}

		/**
		 * Same effect as apply.
		 */
		public void applyStyle(View view) {
			apply(view);
		}
	}

	public static class HeaderStyle extends Style {
		/** Before the screen scale */
		public int height;
	}

	public static class SectionStyle extends Style {
		public Style Title;
	}

	/**
	 * In the defaults the Tag node carries the shared white text and size 12, while each of the
	 * four child nodes sets its own background and leaves the size at 0, so the child leaves the
	 * size untouched.
	 */
	public static class TagStyle extends Style {
		public Style Free;
		public Style Paid;
		public Style Web;
		public Style Confirm;
	}

	public static class ItemStyle extends Style {
		public Style Title;
		public Style Subtitle;
		public TagStyle Tag;
	}

	public static class DialogHeaderStyle extends Style {
		public Style Title;
		public Style Subtitle;
	}

	public static class DialogStyle extends Style {
		public DialogHeaderStyle Header;
		public Style Button;
		public Style Body;
		public Style Highlight;
		public Style Detail;
	}

	/**
	 * Parcelable so the whole tree, including Header.height, can travel in a Bundle and come back
	 * as new node objects.
	 */
	public static class AdWallStyle extends Style implements Parcelable {

		/**
		 * Android rebuilds a Parcelable through this static field when it is read back.
		 */
		public static final Parcelable.Creator CREATOR = new AdWallStyleCreator();

		public HeaderStyle Header;
		public Style CopyRight;
		public SectionStyle Section;
		public ItemStyle Item;
		public DialogStyle Dialog;

		/**
		 * The root node is this object itself, so the wall's own background sits on the same Style
		 * fields as every child; nodes given 0 here keep whatever the view already has.
		 */
		public AdWallStyle() {
			set(this, 0xFFF2F2F2, 0, 0);
			Header = set(new HeaderStyle(), 0xFF2B5D8C, Color.WHITE, 20);
			Header.height = 48;
			CopyRight = set(new Style(), 0, 0xFF707070, 12);
			Section = set(new SectionStyle(), 0xFFDCE6F0, 0, 0);
			Section.Title = set(new Style(), 0, 0xFF2B5D8C, 14);
			Item = set(new ItemStyle(), Color.WHITE, 0, 0);
			Item.Title = set(new Style(), 0, 0xFF202020, 16);
			Item.Subtitle = set(new Style(), 0, 0xFF606060, 13);
			Item.Tag = set(new TagStyle(), 0, Color.WHITE, 12);
			Item.Tag.Free = set(new Style(), 0xFF2E8B47, Color.WHITE, 0);
			Item.Tag.Paid = set(new Style(), 0xFFC0641A, Color.WHITE, 0);
			Item.Tag.Web = set(new Style(), 0xFF2B6FC0, Color.WHITE, 0);
			Item.Tag.Confirm = set(new Style(), 0xFFC0302E, Color.WHITE, 0);
			Dialog = set(new DialogStyle(), Color.WHITE, 0, 0);
			Dialog.Header = set(new DialogHeaderStyle(), 0xFFE8EEF4, 0, 0);
			Dialog.Header.Title = set(new Style(), 0, 0xFF202020, 18);
			Dialog.Header.Subtitle = set(new Style(), 0, 0xFF2B5D8C, 14);
			Dialog.Button = set(new Style(), 0, 0xFF202020, 0);
			Dialog.Body = set(new Style(), Color.WHITE, 0, 0);
			Dialog.Highlight = set(new Style(), 0, 0xFF2B5D8C, 15);
			Dialog.Detail = set(new Style(), 0, 0xFF303030, 14);
		}

		/**
		 * this() runs first so that every child node exists before nodes() reaches into it;
		 * without it Section.Title and the others would be null. The 21 nodes then get three
		 * values each (int, int, float) in the same order writeToParcel used, with Header.height
		 * read last.
		 */
		public AdWallStyle(Parcel in) {
			this();
			for (Style node : nodes()) {
				set(node, in.readInt(), in.readInt(), in.readFloat());
			}
			Header.height = in.readInt();
		}

		/**
		 * Generic so it returns the node as its own subtype; the constructor can then create, fill
		 * and assign a HeaderStyle or TagStyle in one expression.
		 */
		private static <T extends Style> T set(T node, int backgroundColor, int textColor, float textSize) {
			node.backgroundColor = backgroundColor;
			node.textColor = textColor;
			node.textSize = textSize;
			return node;
		}

		/**
		 * This array is the parcel's layout, 21 nodes in a fixed order; a node added to the tree
		 * but not listed here is neither written nor restored and comes back with its default
		 * values.
		 */
		private Style[] nodes() {
			return new Style[] { this, Header, CopyRight, Section, Section.Title, Item, Item.Title,
					Item.Subtitle, Item.Tag, Item.Tag.Free, Item.Tag.Paid, Item.Tag.Web, Item.Tag.Confirm,
					Dialog, Dialog.Header, Dialog.Header.Title, Dialog.Header.Subtitle, Dialog.Button,
					Dialog.Body, Dialog.Highlight, Dialog.Detail };
		}

		@Override
		public int describeContents() {
			// No file descriptors are written, so the flags are 0.
			return 0;
		}

		@Override
		public void writeToParcel(Parcel dest, int flags) {
			for (Style node : nodes()) {
				dest.writeInt(node.backgroundColor);
				dest.writeInt(node.textColor);
				dest.writeFloat(node.textSize);
			}
			// Written after all nodes so that the reader finds it at the same position, as its
			// final int.
			dest.writeInt(Header.height);
		}
	}

	/** The popup's white panel. */
	public static Drawable getPopupBackground(Context context) {
		return new Shape(Color.WHITE, null);
	}

	/** The popup's close button, red with an X, darker while pressed. */
	public static Drawable getCloseButtonDrawable(Context context) {
		StateListDrawable states = new StateListDrawable();
		// StateListDrawable uses the first state set that matches; the empty set below matches
		// every state, so the pressed entry has to be added before it.
		states.addState(new int[] { android.R.attr.state_pressed }, new Shape(0xFF8A1C1C, "X"));
		states.addState(new int[0], new Shape(0xFFD03A3A, "X"));
		return states;
	}

	/** A rounded rectangle in one colour, with a word in white at its centre. */
	private static final class Shape extends Drawable {
		/**
		 * Anti-aliasing smooths both the rounded corners and the letter edges.
		 */
		private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
		private final int color;
		private final String word;

		Shape(int color, String word) {
			this.color = color;
			this.word = word;
		}

		@Override
		public void draw(Canvas canvas) {
			RectF bounds = new RectF(getBounds());
			paint.setColor(color);
			// The corner radius is 6 in canvas units, not scaled for screen density.
			canvas.drawRoundRect(bounds, 6, 6, paint);
			if (word != null) {
				paint.setColor(Color.WHITE);
				paint.setTextAlign(Paint.Align.CENTER);
				// The text is 60% of the shape's height; a 40 px tall button gets 24 px text.
				paint.setTextSize(bounds.height() * 0.6f);
				// ascent is negative and descent positive, so subtracting their average moves the
				// baseline down far enough to centre the glyphs. With ascent -22 and descent 6 the
				// baseline lands at centerY + 8.
				canvas.drawText(word, bounds.centerX(), bounds.centerY() - (paint.ascent() + paint.descent()) / 2, paint);
			}
		}

		@Override
		public void setAlpha(int alpha) {
			paint.setAlpha(alpha);
		}

		@Override
		public void setColorFilter(ColorFilter filter) {
			paint.setColorFilter(filter);
		}

		@Override
		public int getOpacity() {
			// Rounded corners leave the pixels outside the curve transparent, so the drawable
			// can't report itself opaque.
			return PixelFormat.TRANSLUCENT;
		}
	}
}
