package com.bradador.badminton.utils;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.net.Uri;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.provider.DocumentsContract;
import android.provider.MediaStore;
import android.text.Editable;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.webkit.CookieManager;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.bumptech.glide.load.resource.bitmap.TransformationUtils;
import com.bradador.badminton.activity.LoginActivity;
import com.bradador.badminton.activity.base.AppActivityManager;

import java.io.File;
import java.lang.ref.WeakReference;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.regex.Pattern;

/**
 * Shared helpers of the app screens: image loading (Glide 3), input checks, date text, the shared
 * WebView setup and the "login expired" dialog.
 */
public class CustomUtils {

    /**
     * Folder (with trailing separator) where camera shots and compressed pictures are written;
     * BadmintonApp creates it at start.
     */
    public static final String PATH_IMAGE = Environment.getExternalStorageDirectory().getPath()
            + File.separator + "badminton" + File.separator + "image" + File.separator;

    private static final String DATE_TIME = "yyyy-MM-dd HH:mm:ss";

    private static final Pattern MOBILE = Pattern.compile("^1[3-9]\\d{9}$");
    private static final Pattern EMAIL = Pattern.compile("^[A-Za-z0-9._%+-]+@[A-Za-z0-9.-]+\\.[A-Za-z]{2,}$");

    /** Set while the login-expired dialog is up, so parallel requests open it only once. */
    private static boolean tokenDialogShowing = false;

    /** The screen that shows the login-expired dialog; a destroyed screen no longer holds it. */
    private static WeakReference<Activity> tokenDialogActivity;

    // ---------------------------------------------------------------- images (Glide 3.7)

    /**
     * Loads url into imageView (center crop), showing placeholder while loading and error when
     * the url is empty or fails.
     */
    public static void getGlide(Context context, String url, ImageView imageView, int placeholder, int error) {
        if (!canLoad(context) || imageView == null) {
            return;
        }
        if (TextUtils.isEmpty(url)) {
            imageView.setImageResource(error);
            return;
        }
        Glide.with(context).load(url).centerCrop().placeholder(placeholder).error(error).dontAnimate().into(imageView);
    }

    /**
     * Loads url with rounded corners of radiusDp; placeholder also stands for an empty url or a
     * failure.
     */
    public static void getRoundGlide(Context context, String url, ImageView imageView, int radiusDp, int placeholder) {
        if (!canLoad(context) || imageView == null) {
            return;
        }
        if (TextUtils.isEmpty(url)) {
            imageView.setImageResource(placeholder);
            return;
        }
        Glide.with(context).load(url).transform(new GlideRoundTransform(context, radiusDp))
                .placeholder(placeholder).error(placeholder).dontAnimate().into(imageView);
    }

    /**
     * Loads url cropped to a circle (avatars); placeholder also stands for an empty url or a
     * failure.
     */
    public static void getCircleGlide(Context context, String url, ImageView imageView, int placeholder) {
        if (!canLoad(context) || imageView == null) {
            return;
        }
        if (TextUtils.isEmpty(url)) {
            imageView.setImageResource(placeholder);
            return;
        }
        Glide.with(context).load(url).transform(new GlideCircleTransform(context))
                .placeholder(placeholder).error(placeholder).dontAnimate().into(imageView);
    }

    /** Glide refuses loads for a destroyed activity (a reply arriving after the screen closed). */
    private static boolean canLoad(Context context) {
        if (context == null) {
            return false;
        }
        if (context instanceof Activity) {
            Activity activity = (Activity) context;
            return !activity.isFinishing() && !activity.isDestroyed();
        }
        return true;
    }

    /**
     * Center-crops the picture and rounds its corners by the given radius in dp.
     */
    public static class GlideRoundTransform extends BitmapTransformation {

        private final float radius;

        public GlideRoundTransform(Context context) {
            this(context, 4);
        }

        public GlideRoundTransform(Context context, int dp) {
            super(context);
            radius = context.getResources().getDisplayMetrics().density * dp;
        }

        @Override
        protected Bitmap transform(BitmapPool pool, Bitmap toTransform, int outWidth, int outHeight) {
            Bitmap source = TransformationUtils.centerCrop(pool.get(outWidth, outHeight, Bitmap.Config.ARGB_8888),
                    toTransform, outWidth, outHeight);
            return roundCrop(pool, source, radius);
        }

        private static Bitmap roundCrop(BitmapPool pool, Bitmap source, float radius) {
            if (source == null) {
                return null;
            }
            Bitmap result = pool.get(source.getWidth(), source.getHeight(), Bitmap.Config.ARGB_8888);
            if (result == null) {
                result = Bitmap.createBitmap(source.getWidth(), source.getHeight(), Bitmap.Config.ARGB_8888);
            }
            Canvas canvas = new Canvas(result);
            Paint paint = new Paint();
            paint.setShader(new BitmapShader(source, BitmapShader.TileMode.CLAMP, BitmapShader.TileMode.CLAMP));
            paint.setAntiAlias(true);
            RectF rectF = new RectF(0f, 0f, source.getWidth(), source.getHeight());
            canvas.drawRoundRect(rectF, radius, radius, paint);
            return result;
        }

        @Override
        public String getId() {
            return getClass().getName() + Math.round(radius);
        }
    }

    /**
     * Crops the picture to the largest centred circle.
     */
    private static class GlideCircleTransform extends BitmapTransformation {

        GlideCircleTransform(Context context) {
            super(context);
        }

        @Override
        protected Bitmap transform(BitmapPool pool, Bitmap toTransform, int outWidth, int outHeight) {
            if (toTransform == null) {
                return null;
            }
            int size = Math.min(toTransform.getWidth(), toTransform.getHeight());
            int x = (toTransform.getWidth() - size) / 2;
            int y = (toTransform.getHeight() - size) / 2;
            Bitmap squared = Bitmap.createBitmap(toTransform, x, y, size, size);
            Bitmap result = pool.get(size, size, Bitmap.Config.ARGB_8888);
            if (result == null) {
                result = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
            }
            Canvas canvas = new Canvas(result);
            Paint paint = new Paint();
            paint.setShader(new BitmapShader(squared, BitmapShader.TileMode.CLAMP, BitmapShader.TileMode.CLAMP));
            paint.setAntiAlias(true);
            float r = size / 2f;
            canvas.drawCircle(r, r, r, paint);
            return result;
        }

        @Override
        public String getId() {
            return getClass().getName();
        }
    }

    // ---------------------------------------------------------------- input checks

    /** A mainland mobile number: 11 digits starting with 13-19. */
    public static boolean isMobile(String number) {
        return number != null && MOBILE.matcher(number.trim()).matches();
    }

    public static boolean isEmail(String email) {
        return email != null && EMAIL.matcher(email.trim()).matches();
    }

    /**
     * Limits a money field to a decimal number with at most two decimals: a leading "." becomes
     * "0.", a third decimal is dropped and a leading zero cannot be followed by another digit.
     */
    public static void setPricePoint(final EditText editText) {
        editText.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                String text = s.toString();
                String fixed = text;
                if (fixed.contains(".") && fixed.length() - 1 - fixed.indexOf(".") > 2) {
                    fixed = fixed.substring(0, fixed.indexOf(".") + 3);
                }
                if (fixed.startsWith(".")) {
                    fixed = "0" + fixed;
                }
                if (fixed.startsWith("0") && fixed.length() > 1 && fixed.charAt(1) != '.') {
                    fixed = fixed.substring(1);
                }
                if (!fixed.equals(text)) {
                    editText.setText(fixed);
                    editText.setSelection(fixed.length());
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
    }

    /**
     * The name of a payment way code (the billing codes of AgencyUtils.getPayType); a code that
     * is not a number gives "其他".
     */
    public static String getPaymentType(String payType) {
        try {
            return getPaymentType(Integer.parseInt(payType.trim()));
        } catch (Exception e) {
            return "其他";
        }
    }

    public static String getPaymentType(int payType) {
        return AgencyUtils.getPayType(payType);
    }

    /**
     * Half-width characters to full-width, so mixed Chinese and ASCII text lines up in a
     * TextView (space becomes U+3000).
     */
    public static String ToDBC(String input) {
        if (input == null) {
            return "";
        }
        char[] c = input.toCharArray();
        for (int i = 0; i < c.length; i++) {
            if (c[i] == ' ') {
                c[i] = '\u3000';
            } else if (c[i] > 32 && c[i] < 127) {
                c[i] = (char) (c[i] + 65248);
            }
        }
        return new String(c);
    }

    /**
     * Removes repeated entries from the list in place, keeping the first of each and the order.
     */
    public static <T> List<T> removeDuplicate(List<T> list) {
        if (list == null) {
            return null;
        }
        LinkedHashSet<T> set = new LinkedHashSet<T>(list);
        list.clear();
        list.addAll(set);
        return list;
    }

    /**
     * How far the list is scrolled, in pixels (estimated from the first visible row's height).
     */
    public static int getScrollY(ListView listView) {
        View c = listView.getChildAt(0);
        if (c == null) {
            return 0;
        }
        int firstVisiblePosition = listView.getFirstVisiblePosition();
        int top = c.getTop();
        return -top + firstVisiblePosition * c.getHeight();
    }

    /**
     * The file path of a picture picked from the album (the intent's data uri): a file uri, a
     * MediaStore document or a content uri with a DATA column. Returns "" when it can't be
     * resolved.
     */
    public static String processDataFromAlbum(Intent data, Context context) {
        if (data == null || data.getData() == null) {
            return "";
        }
        Uri uri = data.getData();
        if ("file".equalsIgnoreCase(uri.getScheme())) {
            return uri.getPath();
        }
        String selection = null;
        String[] selectionArgs = null;
        Uri contentUri = uri;
        try {
            if (DocumentsContract.isDocumentUri(context, uri)) {
                String docId = DocumentsContract.getDocumentId(uri);
                if ("com.android.providers.media.documents".equals(uri.getAuthority())) {
                    String[] split = docId.split(":");
                    contentUri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
                    selection = MediaStore.Images.Media._ID + "=?";
                    selectionArgs = new String[]{split.length > 1 ? split[1] : split[0]};
                } else if ("com.android.externalstorage.documents".equals(uri.getAuthority())) {
                    String[] split = docId.split(":");
                    if (split.length > 1 && "primary".equalsIgnoreCase(split[0])) {
                        return Environment.getExternalStorageDirectory() + "/" + split[1];
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        String[] projection = {MediaStore.Images.Media.DATA};
        Cursor cursor = null;
        try {
            cursor = context.getContentResolver().query(contentUri, projection, selection, selectionArgs, null);
            if (cursor != null && cursor.moveToFirst()) {
                int index = cursor.getColumnIndex(MediaStore.Images.Media.DATA);
                if (index >= 0 && cursor.getString(index) != null) {
                    return cursor.getString(index);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return "";
    }

    // ---------------------------------------------------------------- dates

    /** "yyyy-MM-dd HH:mm:ss" to epoch seconds as text; "" when it can't be read. */
    public static String getStrToTime(String dateTime) {
        Date date = parse(dateTime, DATE_TIME);
        return date == null ? "" : String.valueOf(date.getTime() / 1000);
    }

    /**
     * Epoch time as text (seconds; 13 digits are read as milliseconds) to "yyyy-MM-dd HH:mm:ss";
     * "" when it isn't a number.
     */
    public static String getTimeToStr(String time) {
        try {
            long t = Long.parseLong(time.trim());
            if (time.trim().length() < 13) {
                t = t * 1000;
            }
            return new SimpleDateFormat(DATE_TIME, Locale.CHINA).format(new Date(t));
        } catch (Exception e) {
            return "";
        }
    }

    /** "yyyy-MM-dd HH:mm:ss" to a Date (now when it can't be read). */
    public static Date getStrToDate(String dateTime) {
        Date date = parse(dateTime, DATE_TIME);
        return date == null ? new Date() : date;
    }

    /** "yyyy-MM-dd HH:mm:ss" to a Date (now when it can't be read). */
    public static Date strToDate(String dateTime) {
        return getStrToDate(dateTime);
    }

    /** "yyyy-MM-dd HH:mm" (the date and time pickers' text) to epoch milliseconds; 0 if unreadable. */
    public static long dateToLong(String dateTime) {
        Date date = parse(dateTime, "yyyy-MM-dd HH:mm");
        if (date == null) {
            date = parse(dateTime, "yyyy-MM-dd");
        }
        return date == null ? 0 : date.getTime();
    }

    /** The weekday of the date: "星期日" … "星期六". */
    public static String DateToWeek(Date date) {
        String[] weeks = {"星期日", "星期一", "星期二", "星期三", "星期四", "星期五", "星期六"};
        Calendar cal = Calendar.getInstance();
        cal.setTime(date == null ? new Date() : date);
        return weeks[cal.get(Calendar.DAY_OF_WEEK) - 1];
    }

    /**
     * The time of day of a record's timestamp ("HH:mm:ss"); epoch milliseconds, or seconds when
     * the value is too small to be milliseconds.
     */
    public static String train_refFormatNowDate(Long timestamp) {
        if (timestamp == null) {
            return "";
        }
        long t = timestamp < 100000000000L ? timestamp * 1000 : timestamp;
        return new SimpleDateFormat("HH:mm:ss", Locale.CHINA).format(new Date(t));
    }

    private static Date parse(String text, String pattern) {
        if (TextUtils.isEmpty(text)) {
            return null;
        }
        try {
            return new SimpleDateFormat(pattern, Locale.CHINA).parse(text.trim());
        } catch (ParseException e) {
            return null;
        }
    }

    // ---------------------------------------------------------------- web pages

    /**
     * The shared WebView setup of the in-app pages: JavaScript and DOM storage on, no cache, the
     * login token as the "login_token" cookie of domain, links kept in the WebView; then loads
     * url.
     */
    @SuppressLint("SetJavaScriptEnabled")
    public static void webView(Activity activity, WebView webView, String url, String domain) {
        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setJavaScriptCanOpenWindowsAutomatically(true);
        settings.setDomStorageEnabled(true);
        settings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);

        CookieManager cookieManager = CookieManager.getInstance();
        cookieManager.setAcceptCookie(true);
        SharedPreUtils prefs = SharedPreUtils.getInstance();
        String token = prefs == null ? "" : prefs.getUserToken();
        cookieManager.setCookie(domain, "login_token=" + token);
        cookieManager.flush();

        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String link) {
                view.loadUrl(link);
                return true;
            }
        });
        webView.loadUrl(url);
    }

    // ---------------------------------------------------------------- session

    /**
     * The stored login is about to expire: tells the user in a dialog on the current screen, then
     * clears the token and opens LoginActivity as a new task. Without a screen in front the token
     * is only cleared. Safe to call from any thread; only one dialog is shown at a time.
     */
    public static void tokenDialog() {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                final Activity activity = AppActivityManager.getInstance().getCurrentActivity();
                if (activity == null || activity.isFinishing()) {
                    clearLogin();
                    return;
                }
                if (tokenDialogShowing && tokenDialogActivity != null) {
                    Activity shown = tokenDialogActivity.get();
                    if (shown != null && !shown.isFinishing() && !shown.isDestroyed()) {
                        return;
                    }
                }
                tokenDialogShowing = true;
                tokenDialogActivity = new WeakReference<Activity>(activity);
                new AlertDialog.Builder(activity)
                        .setTitle("提示")
                        .setMessage("登录已过期，请重新登录")
                        .setCancelable(false)
                        .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                                tokenDialogShowing = false;
                                clearLogin();
                                Intent intent = new Intent(activity, LoginActivity.class);
                                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                                activity.startActivity(intent);
                            }
                        })
                        .show();
            }
        });
    }

    private static void clearLogin() {
        SharedPreUtils prefs = SharedPreUtils.getInstance();
        if (prefs != null) {
            prefs.putUserToken("", "");
        }
    }
}
