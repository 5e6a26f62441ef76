/*
 * Saves per-child states of a layout, keyed by view id, on top of the parent's saved state. The
 * parcel holds the parent state, an entry count, the id array and the matching parcelable array,
 * and the constructor reads them back in that order.
 */
package app.layout2;

import android.os.Parcel;
import android.os.Parcelable;
import android.util.SparseArray;

import androidx.appcompat.widget.m3_2;

import state.ParentSavedState;

public final class SavedState extends ParentSavedState {

    public SparseArray childStates;

    public SavedState(Parcel source, ClassLoader loader) {
        super(source, loader);
        final int size = source.readInt();
        final int[] ids = new int[size];
        source.readIntArray(ids);
        final Parcelable[] states = source.readParcelableArray(loader);

        childStates = new SparseArray<>(size);

        // Pairs ids and states by index, so ids [5, 9] with states [a, b] map 5 to a and 9 to b.
        for (int i = 0; i < size; i++) {
            childStates.append(ids[i], states[i]);
        }
    }

    @Override
    public final void writeToParcel(Parcel parcel, int flags) {
        parcel.writeParcelable(superState, flags);

        // A null map is written as zero entries, so the reader rebuilds an empty array.
        final int slideCount = childStates != null ? childStates.size() : 0;
        parcel.writeInt(slideCount);

        final int[] ids = new int[slideCount];
        final Parcelable[] states = new Parcelable[slideCount];

        for (int i = 0; i < slideCount; i++) {
            ids[i] = childStates.keyAt(i);
            states[i] = (Parcelable) childStates.valueAt(i);
        }

        parcel.writeIntArray(ids);
        parcel.writeParcelableArray(states, flags);
    }

    public static final Parcelable.Creator<SavedState> CREATOR
            = new m3_2(2);

}
