/*
 * Carries a server response that lists geofences, one Data entry per fence. Each entry can be
 * passed between Android components as a Parcelable. writeToParcel writes the fields in a fixed
 * order, and CREATOR reads them back in exactly that order.
 */
package com.selravan.kids.network.socket.response;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class FencingListResult extends BasicResult {
    
    /**
     * One element per fence from the response; the element order is kept as given.
     */
    public List<Data> result;

    public static class Data implements Parcelable {
        public String fencingdesc; // 围栏描述
        public String fencingid; // 围栏ID
        public String fencingname; // 围栏名称
        public int fencingtype; // 围栏类型
        public int notice; // 区域消息开关
        // 走读为 0(没有关联亲情号)
        // 监护为 1(有关联亲情号)
        public String relationId; // 关联亲情号
        public int maptype; // 围栏地图经纬度类型

        public String address; // 中心点地址

        public int radius; // 半径
        public int width; // 长
        public int height; // 宽

        public double centerLat;
        public double centerLng;

        /**
         * Goes into the parcel as an int because the code writes it with writeInt rather than a
         * boolean write.
         */
        public boolean semiFinished;

        /**
         * writeStringArray and createStringArray both handle a null array, so a null value stays
         * null after the round trip.
         */
        public String[] silenceTimes;//静默时间

        public int fencingcode;

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // The write order must match the read order in createFromParcel field for field. If a
            // field is added in one place but not the other, every later field is read with the
            // wrong type or value.
            dest.writeString(fencingdesc);
            dest.writeString(fencingid);
            dest.writeString(fencingname);
            dest.writeInt(fencingtype);
            dest.writeInt(notice);
            dest.writeString(relationId);
            dest.writeInt(maptype);
            dest.writeString(address);
            dest.writeInt(radius);
            dest.writeInt(width);
            dest.writeInt(height);
            dest.writeDouble(centerLat);
            dest.writeDouble(centerLng);
            // true is written as 1 and false as 0.
            dest.writeInt(semiFinished ? 1 : 0);
            dest.writeStringArray(silenceTimes);
            dest.writeInt(fencingcode);
        }

        public static final Creator<Data> CREATOR = new Creator<Data>() {
            @Override
            public Data createFromParcel(Parcel source) {
                Data data = new Data();
                data.fencingdesc = source.readString();
                data.fencingid = source.readString();
                data.fencingname = source.readString();
                data.fencingtype = source.readInt();
                data.notice = source.readInt();
                data.relationId = source.readString();
                data.maptype = source.readInt();
                data.address = source.readString();
                data.radius = source.readInt();
                data.width = source.readInt();
                data.height = source.readInt();
                data.centerLat = source.readDouble();
                data.centerLng = source.readDouble();
                // Only the value 1 becomes true; 0 or any other int becomes false.
                data.semiFinished = source.readInt() == 1;
                data.silenceTimes = source.createStringArray();
                data.fencingcode = source.readInt();
                return data;
            }

            @Override
            public Data[] newArray(int size) {
                // Returns an array of the requested size with every slot null, ready for Parcel to
                // fill.
                return new Data[size];
            }
        };
    }
}
