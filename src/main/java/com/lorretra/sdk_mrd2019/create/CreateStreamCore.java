/*
 * Builds a custom watch-face package from one background bitmap and glyph images held in the app's
 * assets, and returns it as an in-memory stream. create scales the source to 240x240 and converts
 * its pixels. It then walks the fixed slot table from createBean, draws each slot's glyph frames
 * over the background and records every image as a BitmapInfoBean, indexed from 1 upward.
 * createStream assembles the package from four parts: a 42-byte header, an applet read from
 * assets, a 1024-byte descriptor table built by createResBean and createStreamResDesc, and the
 * image records from createStreamResBody. The header's addresses and checksums are computed from
 * the other parts, so those parts must be built first. The private helpers are reached through the
 * shared instance from getInstance, whose foregBitmapList holds the frames of one slot at a time.
 */
package com.lorretra.sdk_mrd2019.create;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.lorretra.sdk_mrd2019.utils.HexUtil;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.List;

/**
 * 创建自定义表盘 核心
 */

public class CreateStreamCore {
    /**
     * Shared instance, created on the first getInstance call; the private build methods fetch it
     * through getInstance rather than using this, so the work in createStream always runs on this
     * object.
     */
    public static CreateStreamCore instance;
    /**
     * Collects the rendered frames of the slot currently being processed in create; it is merged
     * by makeBitmap and then cleared before the next slot starts.
     */
    public List<Bitmap> foregBitmapList = new ArrayList<>();

    /***
     * 默认数据 自定义前景，有哪些自定义图图片，以及位置，及大小相关
     * @return 默认数据集合
     */
    private List<CustomForegImageInfoBean> createBean(){
        // List position i becomes BitmapInfoBean index i+2 in create, and createResBean turns that
        // index into a descriptor type and sub-type, so the order of these fourteen entries fixes
        // the table layout; e.g. position 0 maps to index 2 (type 2, sub-type 0), and position 13,
        // the week slot, maps to index 15 (type 4).
        List<CustomForegImageInfoBean> listBean = new ArrayList<>();
        CustomForegImageInfoBean bean;
        //app_main_clockTemp_tens_hour_
        bean = new CustomForegImageInfoBean();
        // Count is the number of glyph assets loaded for the slot, each named type + index +
        // ".png"; this slot reads time_0.png to time_2.png, while the slots with count 10 read
        // time_0.png to time_9.png.
        bean.setCount(3);
        // Colour passed to chanceBitmapColor for every glyph of this slot before the glyph is
        // scaled.
        bean.setRgb(0xFFFFFFFF);
        bean.setType("time_");
        // Glyphs are scaled to this width and height and placed at x, y on the 240x240 background;
        // the four time digits share y 110 and step along x, with the separator at 108 between the
        // hour and minute pairs.
        bean.setWidth(24);
        bean.setHeight(41);
        bean.setX(50);
        bean.setY(110);
        listBean.add(bean);
        //app_main_clockTemp_units_hour_
        bean = new CustomForegImageInfoBean();
        bean.setCount(10);
        bean.setRgb(0xFFFFFFFF);
        bean.setType("time_");
        bean.setWidth(24);
        bean.setHeight(41);
        bean.setX(79);
        bean.setY(110);
        listBean.add(bean);
        //app_main_clockTemp_tens_min_
        bean = new CustomForegImageInfoBean();
        bean.setCount(6);
        bean.setRgb(0xFFFFFFFF);
        bean.setType("time_");
        bean.setWidth(24);
        bean.setHeight(41);
        bean.setX(137);
        bean.setY(110);
        listBean.add(bean);
        //app_main_clockTemp_units_min_
        bean = new CustomForegImageInfoBean();
        bean.setCount(10);
        bean.setRgb(0xFFFFFFFF);
        bean.setType("time_");
        bean.setWidth(24);
        bean.setHeight(41);
        bean.setX(166);
        bean.setY(110);
        listBean.add(bean);
        //app_main_no_hour_2
        bean = new CustomForegImageInfoBean();
        // A count of zero still adds an entry so that later slots keep their index; create turns
        // it into an empty bean of zero size, which still takes a descriptor row and 8 bytes of
        // offset.
        bean.setCount(0);
        listBean.add(bean);
        //app_main_no_min_2
        bean = new CustomForegImageInfoBean();
        bean.setCount(0);
        listBean.add(bean);
        // 时间中间的：
        //app_main_clockTemp_point_hour_minute
        bean = new CustomForegImageInfoBean();
        bean.setCount(1);
        bean.setRgb(0xFFFFFFFF);
        bean.setType("spilt_time_");
        bean.setWidth(24);
        bean.setHeight(41);
        bean.setX(108);
        bean.setY(110);
        listBean.add(bean);
        // 某些表盘日期 月和日之间的点
        //app_main_point_month_day
        bean = new CustomForegImageInfoBean();
        bean.setCount(0);
        listBean.add(bean);
        //app_main_clockTemp_tens_month_
        bean = new CustomForegImageInfoBean();
        bean.setCount(2);
        bean.setRgb(0xFFFFFFFF);
        bean.setType("num_");
        // Date glyphs are 12x21 and x advances by exactly the width, so tens month 120, units
        // month 132, separator 144, tens day 156 and units day 168 sit edge to edge on y 160.
        bean.setWidth(12);
        bean.setHeight(21);
        bean.setX(120);
        bean.setY(160);
        listBean.add(bean);
        //app_main_clockTemp_units_month_
        bean = new CustomForegImageInfoBean();
        bean.setCount(10);
        bean.setRgb(0xFFFFFFFF);
        bean.setType("num_");
        bean.setWidth(12);
        bean.setHeight(21);
        bean.setX(132);
        bean.setY(160);
        listBean.add(bean);
        //app_main_clockTemp_tens_day_
        bean = new CustomForegImageInfoBean();
        bean.setCount(4);
        bean.setRgb(0xFFFFFFFF);
        bean.setType("num_");
        bean.setWidth(12);
        bean.setHeight(21);
        bean.setX(156);
        bean.setY(160);
        listBean.add(bean);
        //app_main_clockTemp_units_day_
        bean = new CustomForegImageInfoBean();
        bean.setCount(10);
        bean.setRgb(0xFFFFFFFF);
        bean.setType("num_");
        bean.setWidth(12);
        bean.setHeight(21);
        bean.setX(168);
        bean.setY(160);
        listBean.add(bean);
        //app_main_clockTemp_point_day_month)
        bean = new CustomForegImageInfoBean();
        bean.setCount(1);
        bean.setRgb(0xFFFFFFFF);
        bean.setType("spilt_date_");
        bean.setWidth(12);
        bean.setHeight(21);
        bean.setX(144);
        bean.setY(160);
        listBean.add(bean);
        //app_main_clockTemp_week_month
        bean = new CustomForegImageInfoBean();
        // Seven frames, week_0.png to week_6.png, each 64x20, placed to the left of the date on
        // the same row.
        bean.setCount(7);
        bean.setRgb(0xFFFFFFFF);
        bean.setType("week_");
        bean.setWidth(64);
        bean.setHeight(20);
        bean.setX(55);
        bean.setY(160);
        listBean.add(bean);

        return listBean;
    }

    /**
     * Maps each image index to a descriptor type and sub-type: index 1 gives type 1, 2 to 9 give
     * type 2 with sub-type index-2, 10 to 14 give type 3 with sub-type index-10, and 15 gives type
     * 4; any other index adds no row. Entries must arrive in the same order as the image records,
     * because the offsets are cumulative.
     */
    private List<ResDescBean> createResBean(List<BitmapInfoBean> infoBeanList) {
        List<ResDescBean> listBean = new ArrayList<>();
        // Offsets start at 1024, the size of the table built by createStreamResDesc, and each
        // record adds its body length plus the 8-byte front written by createStreamResBody; e.g. a
        // background body of 115200 bytes makes the next offset 1024 + 115200 + 8 = 116232.
        int offset = 1024;
        for (int i = 0; i < infoBeanList.size(); i++) {
            switch (infoBeanList.get(i).getIndex()){
                case 15:
                    ResDescBean bean_15 = new ResDescBean();
                    bean_15.setType(4);
                    bean_15.setType_child(0);
                    bean_15.setX(infoBeanList.get(i).getX());
                    bean_15.setY(infoBeanList.get(i).getY());
                    bean_15.setRes_offset(offset);
                    offset = offset+infoBeanList.get(i).getBody().length+8;
                    listBean.add(bean_15);
                    break;
                case 10:
                    ResDescBean bean_10 = new ResDescBean();
                    bean_10.setType(3);
                    bean_10.setType_child(0);
                    bean_10.setX(infoBeanList.get(i).getX());
                    bean_10.setY(infoBeanList.get(i).getY());
                    bean_10.setRes_offset(offset);
                    offset = offset+infoBeanList.get(i).getBody().length+8;
                    listBean.add(bean_10);
                    break;
                case 11:
                    ResDescBean bean_11 = new ResDescBean();
                    bean_11.setType(3);
                    bean_11.setType_child(1);
                    bean_11.setX(infoBeanList.get(i).getX());
                    bean_11.setY(infoBeanList.get(i).getY());
                    bean_11.setRes_offset(offset);
                    offset = offset+infoBeanList.get(i).getBody().length+8;
                    listBean.add(bean_11);
                    break;
                case 12:
                    ResDescBean bean_12 = new ResDescBean();
                    bean_12.setType(3);
                    bean_12.setType_child(2);
                    bean_12.setX(infoBeanList.get(i).getX());
                    bean_12.setY(infoBeanList.get(i).getY());
                    bean_12.setRes_offset(offset);
                    offset = offset+infoBeanList.get(i).getBody().length+8;
                    listBean.add(bean_12);
                    break;
                case 13:
                    ResDescBean bean_13 = new ResDescBean();
                    bean_13.setType(3);
                    bean_13.setType_child(3);
                    bean_13.setX(infoBeanList.get(i).getX());
                    bean_13.setY(infoBeanList.get(i).getY());
                    bean_13.setRes_offset(offset);
                    offset = offset+infoBeanList.get(i).getBody().length+8;
                    listBean.add(bean_13);
                    break;
                case 14:
                    ResDescBean bean_14 = new ResDescBean();
                    bean_14.setType(3);
                    bean_14.setType_child(4);
                    bean_14.setX(infoBeanList.get(i).getX());
                    bean_14.setY(infoBeanList.get(i).getY());
                    bean_14.setRes_offset(offset);
                    offset = offset+infoBeanList.get(i).getBody().length+8;
                    listBean.add(bean_14);
                    break;
                case 1:
                    //背景
                    ResDescBean bean11 = new ResDescBean();
                    bean11.setType(1);
                    bean11.setType_child(0);
                    bean11.setX(infoBeanList.get(i).getX());
                    bean11.setY(infoBeanList.get(i).getY());
                    bean11.setRes_offset(offset);
                    offset = offset+infoBeanList.get(i).getBody().length+8;
                    listBean.add(bean11);
                    break;
                case 2:
                    ResDescBean bean1 = new ResDescBean();
                    bean1.setType(2);
                    bean1.setType_child(0);
                    bean1.setX(infoBeanList.get(i).getX());
                    bean1.setY(infoBeanList.get(i).getY());
                    bean1.setRes_offset(offset);
                    offset = offset+infoBeanList.get(i).getBody().length+8;
                    listBean.add(bean1);
                    break;
                case 3:
                    ResDescBean bean2 = new ResDescBean();
                    bean2.setType(2);
                    bean2.setType_child(1);
                    bean2.setX(infoBeanList.get(i).getX());
                    bean2.setY(infoBeanList.get(i).getY());
                    bean2.setRes_offset(offset);
                    offset = offset+infoBeanList.get(i).getBody().length+8;
                    listBean.add(bean2);
                    break;
                case 4:
                    ResDescBean bean3 = new ResDescBean();
                    bean3.setType(2);
                    bean3.setType_child(2);
                    bean3.setX(infoBeanList.get(i).getX());
                    bean3.setY(infoBeanList.get(i).getY());
                    bean3.setRes_offset(offset);
                    offset = offset+infoBeanList.get(i).getBody().length+8;
                    listBean.add(bean3);
                    break;
                case 5:
                    ResDescBean bean5 = new ResDescBean();
                    bean5.setType(2);
                    bean5.setType_child(3);
                    bean5.setX(infoBeanList.get(i).getX());
                    bean5.setY(infoBeanList.get(i).getY());
                    bean5.setRes_offset(offset);
                    offset = offset+infoBeanList.get(i).getBody().length+8;
                    listBean.add(bean5);
                    break;
                case 6:
                    ResDescBean bean6 = new ResDescBean();
                    bean6.setType(2);
                    bean6.setType_child(4);
                    bean6.setX(infoBeanList.get(i).getX());
                    bean6.setY(infoBeanList.get(i).getY());
                    bean6.setRes_offset(offset);
                    offset = offset+infoBeanList.get(i).getBody().length+8;
                    listBean.add(bean6);
                    break;
                case 7:
                    ResDescBean bean7 = new ResDescBean();
                    bean7.setType(2);
                    bean7.setType_child(5);
                    bean7.setX(infoBeanList.get(i).getX());
                    bean7.setY(infoBeanList.get(i).getY());
                    bean7.setRes_offset(offset);
                    offset = offset+infoBeanList.get(i).getBody().length+8;
                    listBean.add(bean7);
                    break;
                case 8:
                    ResDescBean bean8 = new ResDescBean();
                    bean8.setType(2);
                    bean8.setType_child(6);
                    bean8.setX(infoBeanList.get(i).getX());
                    bean8.setY(infoBeanList.get(i).getY());
                    bean8.setRes_offset(offset);
                    offset = offset+infoBeanList.get(i).getBody().length+8;
                    listBean.add(bean8);
                    break;
                case 9:
                    ResDescBean bean9 = new ResDescBean();
                    bean9.setType(2);
                    bean9.setType_child(7);
                    bean9.setX(infoBeanList.get(i).getX());
                    bean9.setY(infoBeanList.get(i).getY());
                    bean9.setRes_offset(offset);
                    offset = offset+infoBeanList.get(i).getBody().length+8;
                    listBean.add(bean9);
                    break;
            }
        }
        return listBean;
    }

    /***
     * 创建bin流
     * @param context 上下文
     * @param infoBeanList 数据列表
     * @return 包含文件信息流
     */
    private InputStream createStream(Context context,List<BitmapInfoBean> infoBeanList){
        //applet data 脚本执行
        byte[] applet = getInstance().createStreamApplet(context);
        //res desc 内容区域
        byte[] res_desc = getInstance().createStreamResDesc(infoBeanList);
        //res body 图片区域
        byte[] res_body = getInstance().createStreamResBody(infoBeanList);
        //解决小端问题
        res_body = StreamTool.getInstance().bitmapConvert(res_body);
        //header 头部
        byte[] header;
        //整体大小 0x2A + applet + res_desc + res_body
        int size = 0x2A + applet.length + res_desc.length+res_body.length;
        // res_body has already been through bitmapConvert at this point, so the size, the block
        // count and the header checksum all cover the converted bytes. The total is rounded up to
        // whole 0x1000-byte blocks: a size of 0x2000 gives 2 blocks, 0x2001 gives 3.
        int block = 0;
        if (size%0x1000 == 0){
            block = size/0x1000;
        }else {
            block = size/0x1000+1;
        }
        //header 的 body
        header = getInstance().createStreamHeader(applet,res_body,res_desc,block,applet.length,0x2A+applet
                .length,1024+res_body.length);
        String s1 = "byte[] applet is " + StreamTool.getInstance().byteArrayToString(applet);
        int appletint = applet.length;
        String applets = "byte[] applet size is " + appletint;
        String s3 = "byte[] resDesc is " + StreamTool.getInstance().byteArrayToString(res_desc);
        int res_descint = res_desc.length;
        String res_descs = "byte[] resDesc size is " +res_descint;
        String s2 = "byte[] resBody is " + StreamTool.getInstance().byteArrayToString(res_body);
        int bodyint = res_body.length;
        String bodys = "byte[] resBody size is " +bodyint;
        String counts = "byte[] header body is " +StreamTool.getInstance().byteArrayToString(header);
        int countint = header.length;
        String countss = "byte[] header size is " +countint;
        // Final layout is header, applet, descriptor table, image records; the desc_addr passed to
        // the header is 0x2A plus the applet length because the table starts right after those two
        // parts.
        byte[] count = StreamTool.getInstance().byteArrayMerger(header,applet);
        count = StreamTool.getInstance().byteArrayMerger(count,res_desc);
        count = StreamTool.getInstance().byteArrayMerger(count,res_body);
        // The stream wraps the merged array in memory, so closing it releases nothing and it
        // supports mark and reset.
        InputStream stream = new ByteArrayInputStream(count);
        String s = "byte[] header size is " +count.length;
        return stream;
    }

    /***
     * 创建applet
     * @param context 上下文
     * @return byte，applet
     */
    private byte[] createStreamApplet(Context context) {
        // Returns the whole content of the c_synthesis.bin asset, or null when an IOException is
        // caught while opening or reading it.
        byte[] data = null;
        InputStream stream;
        try {
            stream = context.getAssets().open("c_synthesis.bin");
            data = StreamTool.getInstance().streamToByteArray(stream);
        } catch (IOException e1) {
            e1.printStackTrace();
        }
        return data;
    }

    /***
     * 创建头部
     * @param applet 脚本
     * @param res_body 图片 body
     * @param res_desc 表盘分区相关
     * @param block    块数
     * @param applet_size 脚本大小
     * @param desc_addr   res_desc 地址
     * @param body_addr   res_body 地址
     * @return 头部data，size = 42
     */
    private byte[] createStreamHeader(byte[] applet, byte[] res_body, byte[] res_desc, int block, int
            applet_size, int desc_addr, int body_addr) {
        // Starts empty and grows by appending nine parts in a fixed order: 8 + 2 + 12 + 2 + 2 + 4
        // + 4 + 2 + 6 = 42 bytes, the 0x2A that createStream reserves before the applet.
        byte[] header = new byte[0];
        //标识头
        byte[] front = {0x65,(byte) 0x8c,(byte) 0x9e,(byte) 0xc4,0x00,0x00,0x00,0x00};
        //块数
        String s1 = String.format("%04X", block);
        // %04X pads the block count to at least four hex digits (two bytes), and reverseHex
        // reorders the string before conversion; a count above 0xFFFF would produce more than four
        // digits.
        s1 = StreamTool.getInstance().reverseHex(s1);
        byte[] blok = StreamTool.getInstance().stringToByteArray(s1);

        //applet_size 取低 2 个字节
        String s2 = String.format("%08X", applet_size);
        // Only the last four hex digits are kept, which is the low 16 bits; an applet of 0x12345
        // bytes is written from "2345".
        s2 = s2.substring(s2.length() - 4);
        s2 = StreamTool.getInstance().reverseHex(s2);
        byte[] fieldSize = StreamTool.getInstance().stringToByteArray(s2);

        //applet_sum 脚本的校验和
        long applet_sum = StreamTool.getInstance().sumToChecksum(applet);
        // The checksum is stored as two bytes, low byte first; the (byte) cast keeps only bits 8
        // to 15 of the shifted value, so any higher bits of the sum are dropped.
        byte[] appletSum = {(byte) (applet_sum & 0xff), (byte) (applet_sum >> 8)};


        //desc_addr  4 个字节
        String s3 = String.format("%020X", desc_addr);
        // Padding to twenty digits and then keeping the last eight leaves the complete 32-bit
        // value of the int.
        s3 = s3.substring(s3.length() - 8);
        s3 = StreamTool.getInstance().reverseHex(s3);
        byte[] descAddr = StreamTool.getInstance().stringToByteArray(s3);

        //body_addr 4 个字节
        String s4 = String.format("%020X", body_addr);
        // Same pad-and-cut as desc_addr, so all 32 bits of body_addr are kept.
        s4 = s4.substring(s4.length() - 8);
        s4 = StreamTool.getInstance().reverseHex(s4);
        byte[] bodyAddr = StreamTool.getInstance().stringToByteArray(s4);

        //res_sum 资源部分（res_desc + res_body）的校验和
        byte[] resBody = StreamTool.getInstance().byteArrayMerger(res_desc, res_body);
        // This checksum covers the descriptor table followed by the image records, the same order
        // in which they follow the applet in the output.
        long res_sum = StreamTool.getInstance().sumToCheckSum(resBody);
        byte[] resSum = {(byte) (res_sum & 0xff), (byte) (res_sum >> 8)};

        //头部信息 12 个字节
        byte[] head = {0x01, 0x00, 0x01, 0x00, (byte) 0xF0, 0x00, (byte) 0xF0, 0x00, 0x2A, 0x00, 0x00, 0x00};
        //未知 ，保留 6 个字节
        byte[] unknow = {0, 0, 0, 0, 0x00, 0x00};
        // front must come first and unknow last; any change of order moves every field away from
        // its place in the 42-byte layout.
        header = StreamTool.getInstance().byteArrayMerger(header,front);
        header = StreamTool.getInstance().byteArrayMerger(header, blok);
        header = StreamTool.getInstance().byteArrayMerger(header, head);
        header = StreamTool.getInstance().byteArrayMerger(header, fieldSize);
        header = StreamTool.getInstance().byteArrayMerger(header, appletSum);
        header = StreamTool.getInstance().byteArrayMerger(header, descAddr);
        header = StreamTool.getInstance().byteArrayMerger(header, bodyAddr);
        header = StreamTool.getInstance().byteArrayMerger(header, resSum);
        header = StreamTool.getInstance().byteArrayMerger(header, unknow);
        return header;
    }

    /***
     * 创建图片流
     * @param infoBeanList 数据列表
     * @return 图片 data
     */
    private byte[] createStreamResBody(List<BitmapInfoBean> infoBeanList) {
        // Each image becomes an 8-byte front plus its body, with width and height written high
        // byte first (width 240 gives 0x00, 0xF0). The whole record, front included, goes through
        // bitmapConvert before it is appended. An empty list gives an empty array.
        List<Byte> bitBytes = new ArrayList<>();
        for (BitmapInfoBean bean : infoBeanList) {
            byte startw1 = (byte) (bean.getWidth() >> 8);
            byte startw2 = (byte) (bean.getWidth()&0x00FF);
            byte starth1 = (byte) (bean.getHeight() >> 8);
            byte starth2 = (byte) (bean.getHeight()&0x00FF);
            byte[] front = {0x00,0x00,startw1,startw2,starth1,starth2,0x00,0x00};
            byte[] bitbyte = StreamTool.getInstance().byteArrayMerger(front, bean.getBody());
            byte[] convert = StreamTool.getInstance().bitmapConvert(bitbyte);
            for (int i = 0; i < convert.length; i++) {
                bitBytes.add(convert[i]);
            }
        }
        Byte[] bytes = bitBytes.toArray(new Byte[bitBytes.size()]);
        return  StreamTool.getInstance().toPrimitives(bytes);
    }
    /***
     * 创建图片流
     * @param infoBeanList 数据列表
     * @return 图片 data
     */
    @SuppressWarnings("ForLoopReplaceableByForEach")
    private byte[] createStreamResBody_(List<byte[]> infoBeanList) {
        // Takes raw image arrays instead of BitmapInfoBean; the front uses fixed bytes rather than
        // each image's size, and only the body, not the front, goes through bitmapConvert.
        byte[] data = new byte[0];
        for (int i = 0; i < infoBeanList.size(); i++) {
            byte[] front = {0x00,0x00,(byte) 0xF0,0x00,(byte) 0xF0,0x00,0x00,0x00};
            byte[] bitbyte = StreamTool.getInstance().bitmapConvert(infoBeanList.get(i));
            data = StreamTool.getInstance().byteArrayMerger(data,StreamTool.getInstance().byteArrayMerger(front, bitbyte));
        }
        return data;
    }

    /***
     * 创建表盘分区相关数据
     * @param infoBeanList 数据列表
     * @return 分区描述数据
     */
    @SuppressWarnings("ForLoopReplaceableByForEach")
    private byte[] createStreamResDesc(List<BitmapInfoBean> infoBeanList) {
        // Pads the rows to 64 with all-zero rows, so the table always fills 64 × 16 = 1024 bytes,
        // which matches the starting offset in createResBean; create supplies 15 rows, so 49
        // padding rows are added. The array holds at most 64 rows.
        List<ResDescBean> listBean = createResBean(infoBeanList);
        List<ResDescBean> listBean2 = new ArrayList<>();
        for (int i = 1; i <= 64 - listBean.size(); i++) {
            ResDescBean bean4 = new ResDescBean();
            bean4.setType(0);
            bean4.setType_child(0);
            bean4.setX(0);
            bean4.setY(0);
            bean4.setRes_offset(0);
            listBean2.add(bean4);
        }
        listBean.addAll(listBean2);
        byte[] data = new byte[0x400];
        for (int i = 0; i < listBean.size(); i++) {
            // Row i takes bytes i*16 to i*16+15: type, sub-type, x and y each as one byte followed
            // by a zero byte, then four offset bytes, then six zero bytes.
            int t = i * 16;
            byte ttype1 = (byte) listBean.get(i).getType();
            byte ttype2 = (byte) listBean.get(i).getType_child();
            // Only the low byte of x and y is kept, so coordinates must lie between 0 and 255;
            // every position in createBean fits.
            byte tx1 = (byte) listBean.get(i).getX();
            byte tx2 = (byte) 0x00;
            byte ty1 = (byte) listBean.get(i).getY();
            byte ty2 = (byte) 0x00;
            // The offset uses the same pad-and-cut as createStreamHeader, is reordered by
            // reverseHex and is parsed by HexUtil into the four bytes written at row positions 6
            // to 9.
            String s6 = String.format("%020X", listBean.get(i).getRes_offset());
            s6 = s6.substring(s6.length() - 8);
            s6 = StreamTool.getInstance().reverseHex(s6);
            byte[] byteArray = HexUtil.hexStringToBytes(s6);
            byte o11 = byteArray[0];
            byte o12 = byteArray[1];
            byte o13 = byteArray[2];
            byte o14 = byteArray[3];

            byte o21 = 0x00;
            byte o22 = 0x00;
            byte o23 = 0x00;
            byte o24 = 0x00;

            byte o31 = 0x00;
            byte o32 = 0x00;
            data[0 + t] = ttype1;
            data[0 + t + 1] = ttype2;
            data[0 + t + 2] = tx1;
            data[0 + t + 3] = tx2;
            data[0 + t + 4] = ty1;
            data[0 + t + 5] = ty2;
            data[0 + t + 6] = o11;
            data[0 + t + 7] = o12;
            data[0 + t + 8] = o13;
            data[0 + t + 9] = o14;
            data[0 + t + 10] = o21;
            data[0 + t + 11] = o22;
            data[t + 12] = o23;
            data[t + 13] = o24;
            data[t + 14] = o31;
            data[t + 15] = o32;
        }
        return data;
    }


    /**
     * Lazily creates the shared instance, checking once outside a lock on the class and again
     * inside it, so every later caller gets the same object and the same foregBitmapList.
     */
    public static CreateStreamCore getInstance() {
        if (instance == null) {
            synchronized (CreateStreamCore.class) {
                if (instance == null) {
                    instance = new CreateStreamCore();
                }
            }
        }
        return instance;
    }

    /***
     * 创建表盘
     * @param context 上下文
     * @param sourceBitmap 源图
     * @return bin流文件，可直接传输
     */
    public InputStream create(Context context, Bitmap sourceBitmap) {
        // An IOException while opening a glyph asset aborts the whole build; on that path, frames
        // already added to foregBitmapList for the current slot are not cleared.
        try {
            List<BitmapInfoBean> infoBitmaps = new ArrayList<>();
            List<CustomForegImageInfoBean> bitsList = createBean();
            // 缩放图片为240*240
            sourceBitmap = ImageTool.getInstance().chanceBitmap(sourceBitmap, 240, 240);
            // 源图数据转换
            ByteBuffer buf = ByteBuffer.allocate(sourceBitmap.getByteCount());
            //图片里存储的像素信息转存到buf
            sourceBitmap.copyPixelsToBuffer(buf);
            //取出buf里的数据
            byte[] rgbBits = buf.array();
            // 格式化
            byte[] bitsArray = StreamTool.getInstance().rgb888ToRgb565(rgbBits);
            //源图配置
            BitmapInfoBean srcInfoBean = new BitmapInfoBean();
            srcInfoBean.setBody(bitsArray);
            srcInfoBean.setHeight(sourceBitmap.getHeight());
            srcInfoBean.setWidth(sourceBitmap.getWidth());
            // Index 1 makes createResBean emit this image as the type 1 row at 0,0, first in both
            // the table and the image records.
            srcInfoBean.setIndex(1);
            srcInfoBean.setX(0);
            srcInfoBean.setY(0);
            infoBitmaps.add(srcInfoBean);

            // Entries are appended in slot order after the background, so list order matches
            // indices 2 to 15 and the cumulative offsets in createResBean.
            for (int i = 0; i < bitsList.size(); i++) {
                if (bitsList.get(i).getCount()!=0){
                    for (int j = 0; j < bitsList.get(i).getCount(); j++) {
                        //根据类型和下标加载具体的图片
                        InputStream glyphStream = context.getAssets().open(
                                bitsList.get(i).getType() + j + ".png");
                        // The asset stream is closed in finally, even if decoding throws.
                        Bitmap bitmap;
                        try {
                            bitmap = BitmapFactory.decodeStream(glyphStream);
                        } finally {
                            glyphStream.close();
                        }
                        //改变图片颜色
                        bitmap = ImageTool.getInstance().chanceBitmapColor(bitmap, bitsList.get(i).getRgb());
                        // Order is recolour, scale to the slot size, draw over the scaled
                        // background at the slot position, then crop using the slot's x, y, width
                        // and height.
                        bitmap = ImageTool.getInstance().chanceBitmap(bitmap
                                , bitsList.get(i).getWidth(), bitsList.get(i).getHeight());
                        bitmap = ImageTool.getInstance().synthesisBitmap(sourceBitmap, bitmap
                                , (bitsList.get(i).getX()), bitsList.get(i).getY());bitmap = ImageTool.getInstance()
                                .cropBitmap(bitmap, (bitsList.get(i).getX())
                                        , bitsList.get(i).getY(), bitsList.get(i).getWidth()
                                        , bitsList.get(i).getHeight());
                        foregBitmapList.add(bitmap);
                    }
                    // All frames of the slot are combined by makeBitmap at the slot size; the
                    // recorded width and height come from the combined bitmap, and they become the
                    // size bytes in the record front.
                    Bitmap compose = ImageTool.getInstance().makeBitmap(foregBitmapList
                            , bitsList.get(i).getWidth(), bitsList.get(i).getHeight());
                    // The row data becomes the body written after the 8-byte front, and its length
                    // drives the offset of the next slot.
                    byte[] data = ImageTool.getInstance().getRowBitmapData(compose);
                    BitmapInfoBean nextInfoBean = new BitmapInfoBean();
                    nextInfoBean.setIndex(i+2);
                    nextInfoBean.setWidth(compose.getWidth());
                    nextInfoBean.setHeight(compose.getHeight());
                    String width = "latest bitmap width is " + nextInfoBean.getWidth();
                    String height = "latest bitmap height is " + nextInfoBean.getHeight();
                    nextInfoBean.setBody(data);
                    nextInfoBean.setX(bitsList.get(i).getX());
                    nextInfoBean.setY(bitsList.get(i).getY());
                    infoBitmaps.add(nextInfoBean);
                    foregBitmapList.clear();
                }else {
                    // Empty slots still add an index so the indices stay aligned; their body is
                    // empty, so each one gives an 8-byte front built from zero size and a
                    // descriptor row at 0,0.
                    BitmapInfoBean nextInfoBean = new BitmapInfoBean();
                    nextInfoBean.setIndex(i+2);
                    nextInfoBean.setWidth(0);
                    nextInfoBean.setHeight(0);
                    nextInfoBean.setBody(new byte[]{});
                    nextInfoBean.setX(0);
                    nextInfoBean.setY(0);
                    infoBitmaps.add(nextInfoBean);
                    foregBitmapList.clear();
                }
            }
            // infoBitmaps now holds 15 entries, with the background first.
            return createStream(context, infoBitmaps);
        } catch (IOException e) {
            // 资源读取失败时原样抛出，不包装
            throw CreateStreamCore.<RuntimeException>throwUnchecked(e);
        }
    }

    /**
     * Rethrows any Throwable without wrapping it: the cast to E is unchecked and erased at
     * runtime, so an IOException passes out of create even though create declares no checked
     * exception. The method never returns normally, so the throw of its result in create only
     * satisfies the compiler.
     */
    @SuppressWarnings("unchecked")
    private static <E extends Throwable> RuntimeException throwUnchecked(Throwable e) throws E {
        throw (E) e;
    }
}
