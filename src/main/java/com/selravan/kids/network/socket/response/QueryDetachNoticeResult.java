/*
 * Carries a server response that lists detach-notice settings, one Data entry each. Each entry is
 * a Parcelable with a begin and end time, an open flag and a week value. The entry is written and
 * read in the same fixed field order.
 */
package com.selravan.kids.network.socket.response;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class QueryDetachNoticeResult extends BasicResult {

    public List<Data> result ;

    public static class Data implements Parcelable {
        public String detachId;//配置id
        /**
         * Both times are kept as strings, not parsed.
         */
        public String beginTime;//开始时间
        public String endTime;//结束时间
        public int isOpen;
        public int week;

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // The order is detachId, beginTime, endTime, isOpen, week. The reads in
            // createFromParcel follow the same sequence, and any change has to be made in both
            // places.
            dest.writeString(detachId);
            dest.writeString(beginTime);
            dest.writeString(endTime);
            dest.writeInt(isOpen);
            dest.writeInt(week);
        }


        public static final Creator<Data> CREATOR = new Creator<Data>() {

            @Override
            public Data createFromParcel(Parcel source) {
                Data data = new Data();
                data.detachId = source.readString();
                data.beginTime = source.readString();
                data.endTime = source.readString();
                data.isOpen = source.readInt();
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
