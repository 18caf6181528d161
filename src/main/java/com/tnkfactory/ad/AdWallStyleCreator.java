/*
 * Lets Android rebuild TnkStyle.AdWallStyle objects from a Parcel through that class's Parcel
 * constructor, and creates typed arrays of them.
 */
package com.tnkfactory.ad;

import android.os.Parcel;
import android.os.Parcelable;

	final class AdWallStyleCreator implements Parcelable.Creator {

		@Override
		public final Object createFromParcel(Parcel source) {
			return new TnkStyle.AdWallStyle(source);
		}

		@Override
		public final Object[] newArray(int size) {
			return new TnkStyle.AdWallStyle[size];
		}

	};
