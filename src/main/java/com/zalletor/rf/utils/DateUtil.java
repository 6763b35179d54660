/*
 * Static helpers for packing longs into byte arrays, validating, parsing and formatting date
 * strings, reading fields of the current or a given time, and converting between seconds and
 * HH:mm:ss text. Every formatter is a fresh SimpleDateFormat in the default time zone and locale,
 * so no formatter is shared between calls or threads. The strict checks call setLenient(false),
 * which rejects out-of-range fields such as month 13, while dateStrToMillisecond parses leniently.
 * Several methods chain: strToTime relies on isValidTime, and addDay and addMonth round-trip
 * through dateToStr and strToDate.
 */
package com.zalletor.rf.utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;

public class DateUtil {

    //将byte数组(低位在前)转成数值
    public static long byteTolong2(byte[] value, int Position) {
        // Little-endian: value[Position] is the lowest byte. Masking with 0xFFL stops sign
        // extension, so a byte of -1 adds 255, not all ones. Needs eight bytes from Position;
        // {1,0,0,0,0,0,0,0} gives 1.
        long x = 0;
        //高位 byte 往左移位
        x = (0xFFL & (long) value[(0 + Position)]) | (0xFFL & (long) value[(1 + Position)]) << 8
                | (0xFFL & (long) value[(2 + Position)]) << 16 | (0xFFL & (long) value[(3 + Position)]) << 24
                | (0xFFL & (long) value[(4 + Position)]) << 32 | (0xFFL & (long) value[(5 + Position)]) << 40
                | (0xFFL & (long) value[(6 + Position)]) << 48 | (0xFFL & (long) value[(7 + Position)]) << 56;
        return x;
    }

    /**
     * Big-endian counterpart that reads back what longTobyte writes: bytes {0,0,0,0,0,0,1,0} give
     * 256.
     */
    public static long byteTolong(byte[] value, int Position) {
        long x = 0;
        //高位 byte 往左移位
        x = (0xFFL & (long) value[(0 + Position)]) << 56 | (0xFFL & (long) value[(1 + Position)]) << 48
                | (0xFFL & (long) value[(2 + Position)]) << 40 | (0xFFL & (long) value[(3 + Position)]) << 32
                | (0xFFL & (long) value[(4 + Position)]) << 24 | (0xFFL & (long) value[(5 + Position)]) << 16
                | (0xFFL & (long) value[(6 + Position)]) << 8 | (0xFFL & (long) value[(7 + Position)]) << 0;
        return x;
    }

    //将数值转成byte数组
    public static void longTobyte(byte[] result, int Position, long value) {

        // Writes the eight bytes most significant first; each cast keeps only the low 8 bits of
        // the shifted value.
        result[Position + 0] = (byte) (value >> 56);
        result[Position + 1] = (byte) (value >> 48);
        result[Position + 2] = (byte) (value >> 40);
        result[Position + 3] = (byte) (value >> 32);
        result[Position + 4] = (byte) (value >> 24);
        result[Position + 5] = (byte) (value >> 16);
        result[Position + 6] = (byte) (value >> 8);
        result[Position + 7] = (byte) (value >> 0);
    }

    /**
     * 从日期中提取年、月、日的组合是否有效
     */
    public static boolean isValidDate(String s) {
        // A string shorter than eight characters cannot hold a full year, month and day, so it
        // fails at once.
        if (s == null || s.length() < 8)
            return false;
        try {
            // The character after the four-digit year decides between the separated patterns and
            // the compact yyyyMMdd.
            char sp = s.charAt(4);
            String[] fmts;
            if (sp == '-' || sp == '/') {
                String c = Character.toString(sp);
                fmts = new String[]{
                        "yyyy" + c + "MM" + c + "dd",
                        "yyyy" + c + "MM" + c + "d",
                        "yyyy" + c + "M" + c + "dd",
                        "yyyy" + c + "M" + c + "d"
                };
            } else {
                fmts = new String[]{"yyyyMMdd"};
            }
            for (int i = 0; i < fmts.length; i++) {
                String fmt = fmts[i];
                SimpleDateFormat sdf = new SimpleDateFormat(fmt);
                sdf.setLenient(false);
                // Strict parsing throws for impossible fields, which ends the method with false.
                // Parsing ignores digit counts here, so the separated patterns differ only in how
                // formatting pads. The input passes only if reformatting reproduces it exactly,
                // which also rejects trailing text.
                if (s.equals(sdf.format(sdf.parse(s)))) {
                    return true;
                }
            }
        } catch (ParseException e) {
            return false;
        }
        return false;
    }


    /**
     * 判断字符串是否为有效的yyyy-MM-dd HH:mm:ss格式时间,如果参数格式不对,返回false
     *
     *
     */
    public static boolean isValidTime(String date) {
        try {
            // Only the leading text must match, since DateFormat.parse(String) accepts extra
            // characters after a valid time.
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            sdf.setLenient(false);
            sdf.parse(date);
            return true;
        } catch (ParseException e) {
            return false;
        }

    }

    /**
     * 将yyyy-MM-dd格式的字符串转换为date
     *
     *
     * @return 转换后的date
     * @exception ParseException
     *                解析异常
     */
    public static Date strToDate(String date) throws ParseException {
        // Yields local midnight of that day; because parsing is strict, invalid fields throw
        // ParseException.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        sdf.setLenient(false);
        return sdf.parse(date);
    }

    /**
     * 将yyyy-MM-dd HH:mm:ss格式的字符串转换为datetime
     *
     * @param dateTime
     *            yyyy-MM-dd HH:mm:ss格式的字符串
     * @return 转换后的date
     * @exception ParseException
     *                解析异常
     */
    public static Date strToTime(String dateTime) throws ParseException {
        // Invalid input returns null instead of throwing, since the same strict parse below has
        // already succeeded once.
        if (!isValidTime(dateTime)) {
            return null;
        }
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        sdf.setLenient(false);
        return sdf.parse(dateTime);
    }

    /**
     * 将一个date转换为yyyy-MM-dd字符串
     *
     * @param date
     *            date
     * @return 转换后的字符串,如果传入的date为null,则返回为空串
     */
    public static String dateToStr(Date date) {
        if (date == null) {
            return "";
        }
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        return sdf.format(date);
    }

    /**
     * 将一个datetime转换为yyyy-MM-dd HH:mm:ss字符串
     *
     * @param dateTime
     *            dateTime
     * @return 转换后的字符串,如果传入的dateTime为null,则返回为空串
     */
    public static String timeToStr(Date dateTime) {
        if (dateTime == null) {
            return "";
        }
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        return sdf.format(dateTime);
    }

    /**
     * 获取当前日期时间,带分秒
     *
     * @return 当前日期时间的字符串
     */
    public static String getNowStr() {

        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
    }

    /**
     * 获取当前日期时间,带分秒
     *
     * @return 当前日期时间的字符串
     */
    public static String getNow() {

        // Same output as getNowStr.
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
    }
    public static Date getNowDate(){
        // Formatting and reparsing drops the milliseconds, so the Date holds whole seconds. If
        // that parse fails, a fixed timestamp string is parsed instead, and if even that fails the
        // untruncated current time is returned.
        SimpleDateFormat df = new SimpleDateFormat(
                "yyyy-MM-dd HH:mm:ss");
        java.util.Date dt = new Date();
        String cureentTime = df.format(dt);
        Date date=dt;
        try {
            date = DateUtil.strToTime(cureentTime);
        } catch (ParseException e) {
            try {
                date=DateUtil.strToTime("2008-08-08 20:00:00");
            } catch (ParseException e1) {
                e1.printStackTrace();
            }
            e.printStackTrace();
        }
        return date;
    }

    /**
     * 获取当前日期
     *
     * @return 当前日期的字符串
     */
    public static String getDate() {

        return new SimpleDateFormat("yyyy-MM-dd").format(new Date());
    }

    /**
     * 获取当前时间
     *
     * @return 当前时间的字符串
     */
    public static String getTime() {

        return new SimpleDateFormat("HH:mm:ss").format(new Date());
    }

    /**
     * 取得当前年份
     *
     * @return 当前年份
     */
    public static int getYear() {
        return getYear(new Date());
    }

    /**
     * 取得指定日期的年份
     *
     * @param date
     *            指定的日期date
     * @return date的年份
     */
    public static int getYear(Date date) {

        // Reads the field by formatting with a one-field pattern and parsing the digits, in the
        // default time zone.
        return Integer.parseInt(new SimpleDateFormat("yyyy").format(date));
    }

    /**
     * 取得当前月份
     *
     * @return 当前月份
     */
    public static int getMonth() {
        return getMonth(new Date());
    }

    /**
     * 取得指定日期是月份
     *
     * @param date
     *            指定的日期date
     * @return date的月份
     */
    public static int getMonth(Date date) {

        // "M" is 1-based, so January is 1, unlike Calendar.MONTH.
        return Integer.parseInt(new SimpleDateFormat("M").format(date));
    }

    /**
     * 取得指定某年某月的总天数
     *
     * @param year
     *            年份
     * @param month
     *            月份
     * @return 指定年份和月份的总天数
     */
    public static int getDay(int year, int month) {
        Calendar c = Calendar.getInstance();
        // Setting the day to 1 first keeps a current day like 31 from rolling the lenient Calendar
        // into the next month when a shorter month is set. month is 1-based and is shifted to
        // Calendar's 0-based value; February in a leap year gives 29.
        c.set(Calendar.DAY_OF_MONTH, 1);
        c.set(Calendar.YEAR, year);
        c.set(Calendar.MONTH, month - 1);
        // 获得指定月份的最大天数
        int maxDay = c.getActualMaximum(Calendar.DAY_OF_MONTH);
        return maxDay;
    }

    /**
     * 取得当前日
     *
     * @return 当前日
     */
    public static int getDay() {
        return getDay(new Date());
    }

    /**
     * 取得指定日期日
     *
     * @param date
     *            指定日期
     * @return date的日
     */
    public static int getDay(Date date) {

        return Integer.parseInt(new SimpleDateFormat("d").format(date));
    }

    /**
     * 取得当前小时
     *
     * @return 当前小时
     */
    public static int getHour() {
        return getHour(new Date());
    }

    /**
     * 取得指定日期小时
     *
     * @param date
     *            指定日期
     * @return date的小时
     */
    public static int getHour(Date date) {

        // "H" gives 0..23.
        return Integer.parseInt(new SimpleDateFormat("H").format(date));
    }

    /**
     * 取得当前分钟数
     *
     * @return 当前分钟数
     */
    public static int getMin() {
        return getMin(new Date());
    }

    /**
     * 取得指定日期分钟数
     *
     * @param date
     *            指定的日期date
     * @return date的分钟数
     */
    public static int getMin(Date date) {

        return Integer.parseInt(new SimpleDateFormat("m").format(date));
    }

    /**
     * 取得当前秒数
     *
     * @return 当前秒数
     */
    public static int getSecond() {
        return getSecond(new Date());
    }

    /**
     * 取得指定日期秒数
     *
     * @param date
     *            指定的日期date
     * @return date的秒数
     */
    public static int getSecond(Date date) {

        return Integer.parseInt(new SimpleDateFormat("s").format(date));
    }

    /**
     * 将一个日期加n天
     *
     *
     * @param n
     *            要加的天数
     * @return 修改后的日期
     * @exception ParseException
     *                解析异常
     */
    public static Date addDay(Date date, int n) throws ParseException {
        Calendar c = Calendar.getInstance();
        // Round-tripping through dateToStr and strToDate drops the time of day, so the result is
        // local midnight n days on. Calendar carries across month and year ends, and a negative n
        // goes back.
        c.setTime(strToDate(dateToStr(date)));
        c.add(Calendar.DAY_OF_MONTH, n);
        return c.getTime();
    }

    /**
     * 将一个日期加上n月
     *
     *
     * @param n
     *            要加的月数
     * @return 修改后的日期
     * @exception ParseException
     */
    public static Date addMonth(Date date, int n) throws ParseException {
        Calendar c = Calendar.getInstance();
        c.setTime(strToDate(dateToStr(date)));
        // Calendar.add clamps the day to the target month's length, so the 31st plus one month
        // lands on the last day of a 30-day month.
        c.add(Calendar.MONTH, n);
        return c.getTime();
    }

    /**
     * 把日期转换为毫秒数
     *
     *时间
     * @return 时间的毫秒数
     */
    public static long dateStrToMillisecond(String time) {
        long result;
        try {
            // Lenient by default, so out-of-range fields roll over; any exception, including one
            // from a null argument, returns 0.
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            Date date = sdf.parse(time);
            result = date.getTime();
        } catch (Exception e) {
            result = 0;
        }
        return result;
    }

    public static String millisecondToDateStr(long millisecond) {
        String result = "";
        GregorianCalendar gCal = new GregorianCalendar();
        // Formats epoch milliseconds in the default time zone, the inverse of dateStrToMillisecond
        // to the second.
        gCal.setTimeInMillis(millisecond);
        SimpleDateFormat formatter = new SimpleDateFormat(
                "yyyy-MM-dd HH:mm:ss");
        result = formatter.format(gCal.getTime());
        return result;
    }

    public static String millisecondToDate(long millisecond) {
        String result = "";
        GregorianCalendar gCal = new GregorianCalendar();
        gCal.setTimeInMillis(millisecond);
        // Keeps only the time of day.
        SimpleDateFormat formatter = new SimpleDateFormat("HH:mm:ss");
        result = formatter.format(gCal.getTime());
        return result;
    }

    public static int timeToSecond(String time) {
        // Expects at least three colon-separated numbers: "01:02:03" gives 3600 + 120 + 3 = 3723.
        // Fewer parts or non-digits throw.
        String[] split = time.split(":");
        int s1 = Integer.parseInt(split[0]) * 60 * 60;
        int s2 = Integer.parseInt(split[1]) * 60;
        int s3 = Integer.parseInt(split[2]);
        return s1 + s2 + s3;
    }

    public static String secondToTime(int second) {
        String time = "";
        // Each field is zero-padded to two digits: 3723 gives hour 1, remainder 123 so minute 2,
        // then second 3, producing "01:02:03". The hour variable is reused for the remainder and
        // then the seconds, and hours of 100 or more print in full.
        int hour = second / 3600;
        if (hour < 10) {
            time += "0";
        }
        time += hour + ":";
        hour = second % 3600;
        int min = hour / 60;
        if (min < 10) {
            time += "0";
        }
        time += min + ":";
        hour = second % 60;
        if (hour < 10) {
            time += "0";
        }
        time += hour;
        return time;
    }

    /**
     * DAY_OF_WEEK runs from Sunday = 1 to Saturday = 7, so subtracting 1 gives Sunday 0 through
     * Saturday 6.
     */
    public static int getWeek(){
        //1  2   3   4  5  6  0
        return Calendar.getInstance().get(Calendar.DAY_OF_WEEK)-1;
    }
}
