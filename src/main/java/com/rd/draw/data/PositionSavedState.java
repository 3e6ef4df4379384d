/*
 * Instance state for a paged indicator view: it carries the selected position, the previous
 * position and the page count across save and restore. writeToParcel writes the three ints after
 * the superclass state, and the private Parcel constructor reads them back in the same order, so
 * the two must stay in step.
 */
package com.rd.draw.data;

import android.os.Parcel;
import android.os.Parcelable;
import android.view.View;

public class PositionSavedState extends View.BaseSavedState {

    /**
     * The framework rebuilds instances through CREATOR, which routes into the private Parcel
     * constructor.
     */
    public static final Creator<PositionSavedState> CREATOR = new Creator<PositionSavedState>() {
        @Override
        public PositionSavedState createFromParcel(Parcel in) {
            return new PositionSavedState(in);
        }

        @Override
        public PositionSavedState[] newArray(int size) {
            return new PositionSavedState[size];
        }
    };

    public int selectedPosition;
    public int previousPosition;
    public int pageCount;

    public PositionSavedState(Parcelable superState) {
        super(superState);
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        // The write order (selected, previous, count) must match the read order in the Parcel
        // constructor.
        dest.writeInt(this.selectedPosition);
        dest.writeInt(this.previousPosition);
        dest.writeInt(this.pageCount);
    }

    private PositionSavedState(Parcel in) {
        // The superclass state is read first because writeToParcel wrote it first.
        super(in);
        this.selectedPosition = in.readInt();
        this.previousPosition = in.readInt();
        this.pageCount = in.readInt();
    }
}
