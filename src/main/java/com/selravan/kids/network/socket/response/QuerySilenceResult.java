/*
 * Carries a server response that lists silence periods for one device. Each Data entry is a
 * Parcelable written and read in the same field order. terminalid lives on the outer result and is
 * not part of any entry's parcel.
 */
package com.selravan.kids.network.socket.response;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class QuerySilenceResult extends BasicResult {
    /**
     * Kept only on the result object; it is never written when a Data entry is parcelled.
     */
    public String terminalid;//设备id

    public List<Data> result;

    public static class Data implements Parcelable {
        /**
         * The fields are declared together here but are parcelled one at a time in this order:
         * silenceid, begintime, endtime, isopen, week.
         */
        public String silenceid,begintime,endtime;
        public int isopen,week;
        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // Any field added to this write sequence must be read at the same position in
            // createFromParcel.
            dest.writeString(silenceid);
            dest.writeString(begintime);
            dest.writeString(endtime);
            dest.writeInt(isopen);
            dest.writeInt(week);
        }
        public static final Creator<Data> CREATOR = new Creator<Data>() {
            @Override
            public Data createFromParcel(Parcel source) {
                Data data = new Data();
                data.silenceid = source.readString();
                data.begintime = source.readString();
                data.endtime = source.readString();
                data.isopen = source.readInt();
                data.week = source.readInt();
                return data;
            }

            @Override
            public Data[] newArray(int size) {
                return null;
            }
        };
    }
}
