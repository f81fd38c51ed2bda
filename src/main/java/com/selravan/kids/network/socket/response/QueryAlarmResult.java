/*
 * Carries a server response that lists alarms, one Data entry per alarm. Each entry is a
 * Parcelable. writeToParcel writes six fields in a fixed order, and CREATOR reads them back in
 * that same order.
 */
package com.selravan.kids.network.socket.response;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class QueryAlarmResult extends BasicResult {

    public List<Data> result;

    public static class Data implements Parcelable {
        public String alarmid;// 闹钟id
        /**
         * The time is kept as the string received, not parsed into a number.
         */
        public String time;// 时间戳
        public int isopen;
        public int ringid;
        public int week;
        public String name;// 闹钟名称

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // The order here is alarmid, time, isopen, ringid, week, name. createFromParcel must
            // read the fields in this same sequence, or the values land in the wrong fields.
            dest.writeString(alarmid);
            dest.writeString(time);
            dest.writeInt(isopen);
            dest.writeInt(ringid);
            dest.writeInt(week);
            dest.writeString(name);
        }

        public static final Creator<Data> CREATOR = new Creator<Data>() {
            @Override
            public Data createFromParcel(Parcel source) {
                // Builds an empty Data first and then fills each public field straight from the
                // parcel.
                Data data = new Data();
                data.alarmid = source.readString();
                data.time = source.readString();
                data.isopen = source.readInt();
                data.ringid = source.readInt();
                data.week = source.readInt();
                data.name = source.readString();
                return data;
            }

            @Override
            public Data[] newArray(int size) {
                return null;
            }
        };
    }
}
