/*
 * Stateless static helpers for turning raw values into display or transport strings: small numbers
 * into Chinese numerals, Base64 and hex digests, masked phone numbers, epoch seconds into dates
 * and day/hour/minute/second parts, order JSON into a status label, and prices into two-decimal
 * text. Several methods chain inside the class: formatDiscount and getFreightPrice both format
 * through getDoubleNum, URLRequest cuts the query with extractQuery before splitting it, and
 * genAppSign hands its assembled text to getMessageDigest. No state is shared between calls.
 */
package com.renritix.study.utils;

import android.content.Context;
import android.provider.Settings;
import android.util.Base64;
import android.widget.TextView;

import cz.msebera.android.httpclient.NameValuePair;

import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.json.JSONObject;

public class StringUtil {

    public static String numToCH(int num) {
        // Only 1 through 7 become Chinese numerals; any other value, e.g. 0 or 8, falls back to
        // its decimal text.
        return num == 1 ? "一"
                : num == 2 ? "二" : num == 3 ? "三"
                : num == 4 ? "四" : num == 5 ? "五"
                : num == 6 ? "六" : num == 7 ? "七" : String.valueOf(num);
    }

    public static String getBase64(String str) {
        // Bytes come from the platform default charset, and NO_WRAP keeps the output on one line
        // with no line breaks.
        return Base64.encodeToString(str.getBytes(), Base64.NO_WRAP);
    }

    public static String getDecodeBase64(String str) {
        byte[] decode = Base64.decode(str, Base64.NO_WRAP);
        // The bytes are read back with the default charset, so text round-trips with getBase64
        // only when both sides use the same charset.
        return new String(decode);
    }


    /**
     * 隐藏手机号中间四位
     * 替换成*：前三位和后四位数
     */
    public static String hidMobile(String mobile) {
        // The input needs at least seven characters, or setCharAt throws
        // StringIndexOutOfBoundsException; e.g. "abcdefghijk" becomes "abc****hijk".
        StringBuilder hidphone = new StringBuilder(mobile);
        hidphone.setCharAt(3, '*');
        hidphone.setCharAt(4, '*');
        hidphone.setCharAt(5, '*');
        hidphone.setCharAt(6, '*');
        return hidphone.toString().trim();
    }

    /*
     * 拼接字符串
     */
    public static String component(String[] s, String separator) {
        StringBuilder result = new StringBuilder();

        if (s.length > 0) {
            for (int i = 0; i < s.length; i++) {
                result.append(s[i]);
                // The separator goes only between elements, so {"a","b","c"} with "," gives
                // "a,b,c", and an empty array gives "".
                if (i < s.length - 1) {
                    result.append(separator);
                }
            }
        }

        // Trimming also strips whitespace from the start of the first element and the end of the
        // last one.
        return result.toString().trim();
    }




    /**
     * 摘要编码
     *
     * @param orignal 原始字符串
     * @return 摘要的十六进制字符串
     */
    public static String MD5Encoder(String orignal, String encode) {
        String resultString = null;

        try {
            // An unsupported encoding name throws here, and the empty catch leaves the result
            // null.
            byte[] con = orignal.getBytes(encode);
            MessageDigest md = MessageDigest.getInstance("");
            md.update(con);
            byte b[] = md.digest();
            StringBuilder sb = new StringBuilder();
            for (byte aB : b) {
                // Java bytes are signed, so adding 256 moves -128..-1 to 128..255; e.g. -1 becomes
                // 255, written "ff".
                int i = aB;
                if (i < 0)
                    i += 256;
                // Values below 16 get a leading zero so every byte gives exactly two hex
                // characters, e.g. 10 gives "0a".
                if (i < 16) {
                    sb.append("0");
                }
                sb.append(Integer.toHexString(i));
            }
            resultString = sb.toString().trim();
        } catch (Exception e) {
        }

        return resultString;
    }



    public static String Md5(String text) {
        String str = null;
        try {
            MessageDigest msgDigest = MessageDigest.getInstance("");
            // Uses the default charset, and a NoSuchAlgorithmException is printed with the result
            // left null.
            msgDigest.update(text.getBytes());
            byte[] byteBuffer = msgDigest.digest();
            StringBuffer strHexString = new StringBuffer("");
            for (int i = 0; i < byteBuffer.length; i++) {
                int hex = byteBuffer[i];
                if (hex < 0) hex += 256;
                if (hex < 16) strHexString.append("0");
                strHexString.append(Integer.toHexString(hex));
            }
            str = strHexString.toString().trim();
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        }
        return str;
    }

    // 加密算法
    public static String getMD5(String outStr) {
        MessageDigest md5 = null;
        StringBuffer stringBuffer = null;
        try {
            // UTF-8 bytes make the digest the same on every device, whatever its default charset.
            byte[] bStr = outStr.getBytes("UTF-8");
            md5 = MessageDigest.getInstance("MD5");
            md5.update(bStr);
            byte[] requestByte = md5.digest();
            stringBuffer = new StringBuffer("");
            for (int i = 0, len = requestByte.length; i < len; ++i) {
                int value = requestByte[i];
                if (value < 0)
                    value += 256;

                if (value < 16)
                    stringBuffer.append("0");
                stringBuffer.append(Integer.toHexString(value));
            }
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
            // A missing algorithm returns null rather than an empty string.
            return null;
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        // MD5 yields 16 bytes, so the result is 32 lowercase hex characters.
        return stringBuffer.toString().trim();

    }

    /*
        逐字符异或转换
     */
    public static String convertMD5(String text) {
        char[] a = text.toCharArray();
        for (int i = 0; i < a.length; i++) {
            // XOR with 't' is its own inverse, so applying this method twice restores the original
            // text.
            a[i] = (char) (a[i] ^ 't');
        }
        return new String(a);
    }


    //long转换成string
    public static String getStrTime(long time) {
        String timeString = null;
        Date d1 = null;
        long longTime = time * 1000;   //  秒级时间戳转换成毫秒
        d1 = new Date(longTime);
        // The format uses the device's default time zone and stops at minutes, so seconds are
        // dropped.
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINESE);
        timeString = format.format(d1);
        return timeString;
    }

    //根据 status、ship_status、pay_status 三个字段得到订单状态
    public static String getOrderType(JSONObject o) {
        // optString returns an empty string for missing keys, so the equals checks below never
        // meet null.
        String orderStatus = o.optString("status");
        String ship_status = o.optString("ship_status");
        String pay_status = o.optString("pay_status");
        String OrderType = "";

        // When status is "1", ship_status "1" wins over pay_status, and a pay_status other than
        // "0" or "1" falls through to the initial value.
        if (orderStatus.equals("1")) {    // status 为 1 时先看 ship_status，再看 pay_status
            if (ship_status.equals("1")) {
                OrderType = "";
                return OrderType;
            } else {
                if (pay_status.equals("0")) {
                    OrderType = "";
                    return OrderType;
                } else if (pay_status.equals("1")) {
                    OrderType = "";
                    return OrderType;
                }
            }
        } else {
            // A status outside "1" to "4" matches no case and returns the initial value.
            switch (orderStatus) {    // 其余状态只按 status 区分
                case "2":
                    OrderType = "";
                    return OrderType;
                case "3":
                    OrderType = "长时间未支付，自动取消";
                    return OrderType;
                case "4":
                    OrderType = "用户取消订单";
                    return OrderType;
            }
        }
        return OrderType;
    }


    //开始时间和结束时间剩余
    public static  String formatDuring(long time)  {
        // Takes a duration in seconds and splits it through milliseconds; e.g. 90061 gives 1 day,
        // 1 hour, 1 minute and 1 second. The multiply by 1000 overflows for values above
        // Long.MAX_VALUE / 1000.
        long days = time * 1000 / (1000 * 60 * 60 * 24);
        long  hours = (time * 1000 % (1000 * 60 * 60 * 24))/(1000 * 60 * 60);
        long  minutes = (time * 1000 % (1000 * 60 * 60))/(1000 * 60);
        long  seconds = (time * 1000 % (1000 * 60))/1000;

        String[] paramName = {"", "", "", ""};
        long[] params = {days,hours,minutes, seconds};
        String retStr = "";
        for (int i = 0; i <params.length; i++) {
            // Zero parts are skipped, so 3600 yields only the hours part, and 0 yields an empty
            // string.
            if(params[i]!=0) {
                retStr += params[i] + paramName[i];
            }
        }
        return retStr ;
    }

    //添入时间剩余
    public static  long[] formatDuringV2(long time)  {
        // Same split as formatDuring, returned as {days, hours, minutes, seconds} with zeros kept.
        long days = time * 1000 / (1000 * 60 * 60 * 24);
        long  hours = (time * 1000 % (1000 * 60 * 60 * 24))/(1000 * 60 * 60);
        long  minutes = (time * 1000 % (1000 * 60 * 60))/(1000 * 60);
        long  seconds = (time * 1000 % (1000 * 60))/1000;

        long[] params = {days,hours,minutes, seconds};

        return params ;
    }

    public static  String formatDuringSingle(long time, String symbol)  {
        long days = time * 1000 / (1000 * 60 * 60 * 24);
        long  hours = (time * 1000 % (1000 * 60 * 60 * 24))/(1000 * 60 * 60);
        long  minutes = (time * 1000 % (1000 * 60 * 60))/(1000 * 60);
        long  seconds = (time * 1000 % (1000 * 60))/1000;

        long[] params = {days,hours,minutes, seconds};
        // The array is rendered as text such as "[1, 1, 1, 1]".
        return Arrays.toString(params) ;
    }


    //商品打折格式化
    public static String formatDiscount(String now_money,String original_money){
        // Non-numeric input throws NumberFormatException.
        Double nowPrice = Double.valueOf(now_money);
        Double originalPrice = Double.valueOf(original_money);
        Double discount = nowPrice/originalPrice;
        // The ratio is scaled to tenths; e.g. 80 over 100 gives 0.8 × 10 = 8.0, formatted as
        // "8.00".
        return String.valueOf(StringUtil.getDoubleNum(discount*10));
    }


    //数量加一或减一，减到 1 为止
    public static void numSizeChange(boolean flag,TextView textView){
        String numText = textView.getText().toString().trim();
        // The TextView must hold an integer, otherwise NumberFormatException is thrown.
        int num = Integer.valueOf(numText);
        if(flag == false){
            // Decrementing stops at exactly 1, so the count never goes from 1 to 0.
            if(num ==1){
                return;
            }else{
                num --;
            }
        }else{
            num ++;
        }
        textView.setText(String.valueOf(num));
    }


    /**
     * 获取设备ID
     */
    public static String getDeviceId(Context context) {
        String ANDROID_ID = "";
        ANDROID_ID = Settings.Secure.getString(context.getContentResolver(),
                Settings.Secure.ANDROID_ID);
        return ANDROID_ID;
    }



    /**
     * 判断字符串是否为空
     *
     * @return true:为空 false:不为空
     */
    public static boolean isEmpty(String value) {

        // Any value containing the substring "null" counts as empty, e.g. "nullable", not only the
        // literal "null".
        if (value == null || value.length() == 0 || value.contains("null")) {
            return true;
        }

        return false;
    }


    /**
     * 解析URL中的参数
     *
     * @return Map<String,String>
     */
    public static Map<String, String> URLRequest(String url) {

        // A non-null map is always returned, empty when the URL has no query part.
        Map<String, String> mapRequest = new HashMap<String, String>();

        String[] arrSplit = null;

        /*取出 ? 号之后的参数部分*/
        String strUrlParam = extractQuery(url);
        if (strUrlParam == null) {
            return mapRequest;
        }

        /*筛选URL 参数*/
        arrSplit = strUrlParam.split("[&]");
        for (String strSplit : arrSplit) {
            String[] arrSplitEqual = null;
            arrSplitEqual = strSplit.split("[=]");

            /*解析出键值*/
            if (arrSplitEqual.length > 1) {
                // A repeated key overwrites its earlier value, so the last occurrence wins.
                mapRequest.put(arrSplitEqual[0], arrSplitEqual[1]);

            } else {

                // Empty segments, e.g. from "&&", split to a single empty string and are skipped.
                if (!arrSplitEqual[0].equals("")) {
                    mapRequest.put(arrSplitEqual[0], "");
                }

            }

        }

        return mapRequest;

    }

    /**
     * 去掉URL中?号往前的字符串
     */
    private static String extractQuery(String url) {
        // Only the text between the first and second '?' is returned; a URL with no '?', a
        // trailing lone '?', or length 0 or 1 returns null.
        String arr[] = url.split("[?]");
        String str = null;
        if (url.length() > 1) {
            if (arr.length > 1) {
                if (arr[1] != null) {
                    str = arr[1];
                }
            }

        }
        return str;
    }

    public static String genAppSign(List<NameValuePair> params) {
        StringBuilder sb = new StringBuilder();
        // Pairs are joined in list order as name=value&, so the caller's ordering decides the
        // signed text.
        for (int i = 0; i < params.size(); i++) {
            sb.append(params.get(i).getName());
            sb.append('=');
            sb.append(params.get(i).getValue());
            sb.append('&');
        }
        sb.append("key=");
        sb.append("");
        // The append argument is built from the builder's current text before it is appended, so
        // the digest covers that text followed by the framed copy; the hex result is then
        // upper-cased.
        String sign = getMessageDigest((sb.append("sign str" + "\n" + sb.toString().trim() + "\n" + "" + "\n").toString().trim()).getBytes()).toUpperCase();
        return sign;
    }

    public static String getMessageDigest(byte[] buffer) {
        char hexDigits[] = {};

        MessageDigest mdTemp;
        String s = null;
        try {
            mdTemp = MessageDigest.getInstance("");
            mdTemp.update(buffer);

            byte[] md = mdTemp.digest();
            int j = md.length;
            char str[] = new char[j * 2];
            int k = 0;
            for (byte byte0 : md) {
                // Each byte splits into its high and low nibble; the & 0xf mask removes the sign
                // bits that the shift brings from the promoted int.
                str[k++] = hexDigits[byte0 >>> 4 & 0xf];
                str[k++] = hexDigits[byte0 & 0xf];
            }
            s = new String(str);

        } catch (Exception e) {
        }
        return s;

    }

    /*
      补零后截取到小数点后两位
     */
    public static String getDoubleNum(Object num) {
        String originalNum = String.valueOf(num);
        StringBuilder stringBuilder = new StringBuilder(originalNum);
        if (originalNum.contains(".")) {
            // Padding with zeros guarantees at least two digits after the point; e.g. 8.0 becomes
            // "8.00000" and then "8.00", and 3 becomes "3.00".
            stringBuilder.append("0000");
        } else {
            stringBuilder.append(".0000");
        }
        String addedNumOriginal = stringBuilder.toString().trim();
        int position = addedNumOriginal.indexOf(".");
        // Digits past the second decimal are cut, not rounded, so 2.678 gives "2.67".
        return addedNumOriginal.substring(0, position + 3);
    }

    public static  String getFreightPrice(double weight, double start_price, double start_weight, double plus_price, double plus_weight){
        String freightPrice = "";
        // weight 商品重量   别的是运费模板
        if(weight<= start_weight){
            // This raw path returns Java double text, e.g. "5.0" rather than "5.00".
            return String.valueOf(start_price);  //weight 不大于起步重量直接返回起步价格
        }else{
            double startWeightAmount = weight - start_weight;   //运费计算
            // Extra weight is charged in proportion and not rounded up to whole steps; e.g. weight
            // 2.5, start weight 1, step weight 1, start price 5, step price 2 gives 5 + 1.5 × 2 =
            // "8.00".
            double times = startWeightAmount / plus_weight;
            freightPrice = getDoubleNum(start_price + times * plus_price);
        }
        return freightPrice;   //处理大于起步重量的情况
    }

}
