/*
 * Lets Android rebuild AdItem objects from a Parcel and allocate typed arrays of them.
 */
package com.tnkfactory.ad;

import android.os.Parcel;
import android.os.Parcelable;

final class ValueObjectCreator implements Parcelable.Creator {

	@Override
	public final Object createFromParcel(Parcel source) {
		return new AdItem(source);
	}

	@Override
	public final Object[] newArray(int size) {
		return new AdItem[size];
	}
}
