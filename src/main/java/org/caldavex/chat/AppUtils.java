package org.caldavex.chat;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Matrix;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Environment;
import android.os.StrictMode;
import android.preference.PreferenceManager;
import android.provider.MediaStore;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.util.Log;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;
import me.leolin.shortcutbadger.ShortcutBadgeException;
import me.leolin.shortcutbadger.ShortcutBadger;

import com.crashlytics.android.Crashlytics;
import com.parse.ParseConfig;
import com.parse.ParseException;
import com.parse.ParseFile;
import com.parse.ParseInstallation;
import com.parse.ParseObject;
import com.parse.ParseUser;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Field;
import java.net.HttpURLConnection;
import java.net.URL;
import java.text.NumberFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.Map;

public class AppUtils {

    static ProgressDialog progressDialog;

    static public int calculateInSampleSize(
            int width, int height, int reqWidth, int reqHeight) {
        int inSampleSize = 1;

        int sampleHeight = (int) Math.ceil((float) height / (float) reqHeight);
        int sampleWidht= (int) Math.ceil((float) width / (float) reqWidth);

        if (sampleHeight > 1 || sampleWidht > 1) {
            if (sampleHeight>sampleWidht) inSampleSize = sampleHeight;
            else inSampleSize = sampleWidht;
        }
        return inSampleSize;
    }

    public static int getImageOrientation(Context context, Uri imageUri) {
        ContentResolver contentResolver = context.getContentResolver();
        String[] projection = { MediaStore.Images.ImageColumns.ORIENTATION};
        Cursor cur = contentResolver.query(imageUri, projection, null, null, null);

        if (cur.getCount() != 1) {
            cur.close();
            return -1;
        }

        cur.moveToFirst();
        DebugLog.debug(AppUtils.getCallerTag("H(elper)"),"getOrientation: "+cur.getInt(0));
        int orientation = cur.getInt(0);
        cur.close();
        return orientation;
    }

    public static int getResourceId(String variableName, Class<?> c) {
        int resourceID = 0;
        try {
            Field idField = c.getDeclaredField(variableName);
            resourceID = idField.getInt(idField);
        } catch (Exception e) {
            Log.e(AppUtils.getCallerTag("H(elper)"), "getResourceId: No resource ID found for: "+variableName+" / "+c+":"+e.toString() ,e);
        }
        return resourceID;
    }

    public static String getGroup() {
        String group = "";
        if (ParseUser.getCurrentUser() != null) {
            group = ParseUser.getCurrentUser().getString("group");
            if (group == null) {
                group = "";
            }
        }
        return group;
    }

    public static String getStringOrResource(Context context, String configName) {
        String res = ParseConfig.getCurrentConfig().getString(configName);
        if (res == null) {
            int resid = AppUtils.getResourceId(configName, StringResources.class);
            if (resid != 0) {
                res = context.getResources().getString(resid);
            } else {
                res = "";
            }
        }
        return res;
    }

    public static String getCallerTag(String value) {
        StackTraceElement[] traces;

        // get stack trace
        traces = new Throwable().fillInStackTrace().getStackTrace();

        // return the user friendly call on stack
        if (traces.length > 1) {
            return traces[1].getClassName() + "." + traces[1].getMethodName() + ":" + traces[1].getLineNumber();
        }
        return "H(elper)";
    }

    public static String formatCurrency(String currency, Number number) {
        NumberFormat format;
        switch (currency) {
            case "USD":
                format = NumberFormat.getCurrencyInstance(Locale.US);
                break;
            case "EUR":
                format = NumberFormat.getCurrencyInstance(Locale.GERMANY);
                break;
            case "HUF":
                format = NumberFormat.getCurrencyInstance(new Locale("hu", "HU"));
                break;
            default:
                format = NumberFormat.getCurrencyInstance(Locale.US);
                break;
        }
        return format.format(number);
    }

    public static void showLogoutDialog(final Activity activity) {
        DebugLog.debug(AppUtils.getCallerTag("H(elper)"), "LogoutQuestion");
        new AlertDialog.Builder(activity)
                .setTitle(activity.getResources().getString(R.string.logout_question_title))
                .setMessage(activity.getResources().getString(R.string.logout_question_text))
                .setNegativeButton(activity.getResources().getString(R.string.logout_question_no), null)
                .setCancelable(false)
                .setPositiveButton(activity.getResources().getString(R.string.logout_question_yes),
                        new LogoutClickListener(activity))
                .show();
    }

    public static void setBackgroundImage(final Activity activity, final int viewId, String configImage) {
        DebugLog.debug(AppUtils.getCallerTag("H(elper)"), "setBackgroundImageConfig: "+configImage);
        ParseFile file=ParseConfig.getCurrentConfig().getParseFile(configImage);
        if (file != null) {
            View targetView = activity.findViewById(viewId);

            if (targetView != null) {
                DebugLog.debug(AppUtils.getCallerTag("H(elper)"), "PARSEREQUEST setBackgroundImageConfig: "+configImage);
                file.getDataInBackground(new BackgroundImageCallback(configImage, targetView, activity));
            }
        }

    }

    public static void handleParseError(Activity activity, String location, ParseException e) {
        Log.e(AppUtils.getCallerTag("H(elper)"), "handleParseError "+location+" error: "+e.toString(), e);
        boolean error = true;
        switch (e.getCode()) {
            case 100: {
                Toast.makeText(activity, activity.getResources().getString(R.string.parse_error_connection_failed) + ": " + e.toString(), Toast.LENGTH_LONG).show();
                break;
            }
            case 101: {
                Toast.makeText(activity, activity.getResources().getString(R.string.parse_error_object_not_found) + " " + location + ": " + e.toString(), Toast.LENGTH_LONG).show();
                break;
            }
            case 124: {
                Toast.makeText(activity, activity.getResources().getString(R.string.parse_error_timeout) + ": " + e.toString(), Toast.LENGTH_LONG).show();
                break;
            }
            case 116: {
                Toast.makeText(activity, activity.getResources().getString(R.string.parse_error_object_too_large) + " " + location + ": " + e.toString(), Toast.LENGTH_LONG).show();
                break;
            }
            case 140: {
                Toast.makeText(activity, activity.getResources().getString(R.string.parse_error_exceeded_quota), Toast.LENGTH_LONG).show();
                error = false;
                break;
            }
            case 209: {
                handleInvalidSession(activity);
                error = false;
                break;
            }
            case 155: {
                Toast.makeText(activity, activity.getResources().getString(R.string.parse_error_request_limit_exceeded), Toast.LENGTH_LONG).show();
                error = false;
                break;
            }
            default: {
                Toast.makeText(activity, activity.getResources().getString(R.string.parse_error_other) + " " + location + ": " + e.toString(), Toast.LENGTH_LONG).show();
                break;
            }
        }

        if (error) {
            Crashlytics.logException(e);
            AppUtils.saveLog("parseexception", "handleParseError: " + e.toString() + ", location: " + location + " tag: " + getCallerTag("H(elper)"), location);
        }
    }

    public static void playSound(Context context, int soundResId) {
        DebugLog.debug(AppUtils.getCallerTag("H(elper)"), "playSound");
        MediaPlayer mp = MediaPlayer.create(context, soundResId);
        mp.setAudioStreamType(AudioManager.STREAM_MUSIC);
        mp.setOnCompletionListener(new ResetReleaseOnCompletionListener());
        mp.start();
    }

    public static void saveLog(String pType, String pMsg, String pSource) {
        DebugLog.debug(AppUtils.getCallerTag("H(elper)"), "saveLog");
        ParseObject obj = new ParseObject("Log");
        obj.put("logType", pType);
        obj.put("logMsg", pMsg);
        obj.put("logSource", pSource);
        obj.put("installation", ParseInstallation.getCurrentInstallation());
        obj.put("user", ParseUser.getCurrentUser());

        DebugLog.debug(AppUtils.getCallerTag("H(elper)"), "PARSEREQUEST save Log");
        obj.saveEventually(new SaveLogCallback());
    }

    public static boolean hasInternetConnection(Context context) {
        ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetwork = connectivityManager.getActiveNetworkInfo();
        boolean isConnected = activeNetwork != null && activeNetwork.isConnected();
        if (!isConnected) {
            DebugLog.debug(AppUtils.getCallerTag("H(elper)"),"checkConnection: NO INTERNET");
        }
        return isConnected;
    }

    public static int getUnreadCount(Context context) {
        SharedPreferences prefs = context.getSharedPreferences("notifications", Context.MODE_PRIVATE);
        Map<String, ?> values = prefs.getAll();
        int count = 0;
        for (String key : values.keySet()) {
            if (key.startsWith("conv_")) {
                count += prefs.getInt(key, 0);
            }
        }
        return count;
    }

    public static int getColor(Context context, String configName) {
        String colorString = ParseConfig.getCurrentConfig().getString(configName);
        int color = Color.BLACK;
        if (colorString == null) {
            try {
                colorString=context.getResources().getString(getResourceId(configName, ColorResources.class));
                color = Color.parseColor(colorString);

            }catch (Exception e) {
                Log.e(AppUtils.getCallerTag("H(elper)"),"Resource parseColor error: "+colorString,e);
            }
        }
        else {
            try {
                color = Color.parseColor(colorString); ///first parse it
            } catch (Exception e) {
                Log.e(AppUtils.getCallerTag("H(elper)"),"ParseConfig parseColor error: "+colorString,e);
                try {
                    colorString = context.getResources().getString(getResourceId(configName, ColorResources.class));
                    color = Color.parseColor(colorString); ///does resource contain such color
                } catch (Exception e2) {
                    Log.e(AppUtils.getCallerTag("H(elper)"), "Resource parseColor error: " + colorString, e2);
                }
            }
        }
        return color;
    }

    public static Bitmap loadOrientedBitmap(Context context, Uri uri) throws IOException {

        InputStream imageStream = context.getContentResolver().openInputStream(uri);
        ///decode the bounds so that we have outwidth and out height
        BitmapFactory.Options opts = new BitmapFactory.Options();
        opts.inJustDecodeBounds = true;
        BitmapFactory.decodeStream(imageStream, null, opts);
        imageStream.close();
        int orientation = AppUtils.getImageOrientation(context, uri);
        int sourceWidth = opts.outWidth;
        int sourceHeight = opts.outHeight;
        if ((orientation == 90) || (orientation == 270)) {
            sourceWidth = opts.outHeight;
            sourceHeight = opts.outWidth;
        }
        DebugLog.debug(AppUtils.getCallerTag("H(elper)"),"getCorrectlyOrientedImage original: "+opts.outWidth+"*"+opts.outHeight+" orientation: "+orientation);
        int maxWidth=1024;
        int maxHeight=1024;
        imageStream= context.getContentResolver().openInputStream(uri);
        Bitmap resizedBitmap;
        if ((sourceWidth <= (maxWidth)) && (sourceHeight <= (maxHeight))) {
            resizedBitmap= BitmapFactory.decodeStream(imageStream);
        } else {
            ///calculate
            float widthRatio = (float) sourceWidth / maxWidth;
            float heightRatio = (float) sourceHeight / maxHeight;
            float maxRatio = Math.max(widthRatio, heightRatio);

            ///resize efficiently
            BitmapFactory.Options options = new BitmapFactory.Options();

            options.inSampleSize = AppUtils.calculateInSampleSize(sourceWidth, sourceHeight, maxWidth, maxHeight);
            resizedBitmap= BitmapFactory.decodeStream(imageStream, null, options);
            DebugLog.debug(AppUtils.getCallerTag("H(elper)"),"getCorrectlyOrientedImage resize inSampleSize: "+options.inSampleSize+" newWidth: "+resizedBitmap.getWidth()+"*"+resizedBitmap.getHeight());
        }

        imageStream.close();

        if (orientation > 0) {
            Matrix matrix = new Matrix();
            matrix.postRotate(orientation);

            resizedBitmap = Bitmap.createBitmap(resizedBitmap, 0, 0, resizedBitmap.getWidth(), resizedBitmap.getHeight(),
                    matrix, true);
        }
        return resizedBitmap;

    }

    public static Bitmap getBitmapFromUrl(String url) {
        Bitmap bmp = null;

        StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
        StrictMode.setThreadPolicy(policy);

        DebugLog.debug(AppUtils.getCallerTag("H(elper)"), "getBitmapFromURL start: " + url);
        HttpURLConnection mHttpURLConnection = null;
        URL mUrl;
        InputStream inputStream = null;

        try {
            mUrl = new URL(url);
            mHttpURLConnection = (HttpURLConnection) mUrl.openConnection();

            mHttpURLConnection.setDoInput(true);
            mHttpURLConnection.connect();
            inputStream = mHttpURLConnection.getInputStream();
            bmp = BitmapFactory.decodeStream(inputStream);
            DebugLog.debug(AppUtils.getCallerTag("H(elper)"), "getBitmapFromURL done: " + url);
        } catch (IOException e) {
            Log.e(AppUtils.getCallerTag("H(elper)"), "getBitmapFromURL error:" + e.toString(), e);
        } finally {
            if (mHttpURLConnection != null) mHttpURLConnection.disconnect();
        }
        return bmp;
    }

    public static void logoutUser(final Activity activity) {
            DebugLog.debug(AppUtils.getCallerTag("H(elper)"), "User Logout");
            progressDialog = ProgressDialog.show(activity,
                    activity.getResources().getString(R.string.progressdialog_caption),
                    activity.getResources().getString(R.string.progressdialog_logout), true);

            ParseInstallation inst = ParseInstallation.getCurrentInstallation();
            inst.remove("user");

            DebugLog.debug(AppUtils.getCallerTag("H(elper)"), "PARSEREQUEST installation save");
            inst.saveInBackground(new LogoutCallback(activity));

    }

    public static void setImage(final Activity activity, final int viewId, String config) {
        DebugLog.debug(AppUtils.getCallerTag("H(elper)"), "setBackgroundImageConfig: " + config);
        ParseFile file = ParseConfig.getCurrentConfig().getParseFile(config);
        if (file != null) {
            ImageView targetImageView = (ImageView) activity.findViewById(viewId);

            if (targetImageView != null) {
                DebugLog.debug(AppUtils.getCallerTag("H(elper)"), "PARSEREQUEST setImageConfig: " + config);

                file.getDataInBackground(new ImageViewCallback(config, targetImageView, activity));
            }
        }

    }

    public static boolean isMaster() {
        if (AppUtils.getGroup().equals("master")) {
            return true;
        } else return false;
    }

    public static int getConversationCount(Context context,String key) {
        if ((key==null) || (key.equals(""))) return 0;
        SharedPreferences prefs = context.getSharedPreferences("notifications", Context.MODE_PRIVATE);
        return prefs.getInt("conv_" + key, 0);
    }

    public static String getContrastColor(String hexColor) {
        int colorNum = Integer.parseInt(hexColor.replaceFirst("^#", ""), 16);
        int brightness = (((colorNum >> 16) & 0xFF) * 299 + ((colorNum >> 8) & 0xFF) * 587 + (colorNum & 0xFF) * 114) / 1000;
        if (brightness > 127) { ///bright colours (perceived brightness above the midpoint) get dark text
            return "#000000";
        }else return "#FFFFFF";
    }

    /**
     * Shows the chosen language on the language button and label: "00" (all) unpushed and no
     * label, "99" the "other" label, any other code upper-cased.
     */
    public static void showLanguage(Activity activity, String language) {
        ImageButton imageButton = (ImageButton) activity.findViewById(R.id.chat_send_language);
        if (imageButton != null) {
            if ("00".equals(language)) {
                imageButton.setImageResource(R.drawable.ic_language);
            } else {
                imageButton.setImageResource(R.drawable.ic_language_pushed);
            }
        }
        TextView textview = (TextView) activity.findViewById(R.id.chat_label_language);
        if (textview != null) {
            if ("00".equals(language)) {
                textview.setText("");
                textview.setVisibility(View.GONE);
            } else if ("99".equals(language)) {
                textview.setText(activity.getResources().getString(R.string.language_other));
                textview.setVisibility(View.VISIBLE);
            } else {
                textview.setText(language.toUpperCase());
                textview.setVisibility(View.VISIBLE);
            }
        }
    }

    public static void hideKeyboard(Activity activity) {
            InputMethodManager inputManager = (InputMethodManager) activity.getSystemService(activity.INPUT_METHOD_SERVICE);
            inputManager.hideSoftInputFromWindow(activity.getWindow().getDecorView().getWindowToken(), 0);
    }

    public static void setBackgroundColor(final Activity activity, final int viewId, String configColor) {
        DebugLog.debug(AppUtils.getCallerTag("H(elper)"), "setBackgroundColorConfig: "+configColor);
        View targetView = activity.findViewById(viewId);
        if (targetView != null) {
            targetView.setBackgroundColor(getColor(activity, configColor));
        }

    }

    public static void updateBadge(Context context) {
        int count = getUnreadCount(context);
        try {
            ShortcutBadger.setBadge(context, count);
        } catch (ShortcutBadgeException e) {
            DebugLog.debugWithThrowable(AppUtils.getCallerTag("H(elper)"), "ShortcutBadger error: " + e.toString(), e);
        }
    }

    public static boolean isInvisible() {
        Boolean value = false;
        if (ParseUser.getCurrentUser() != null) {
            value = ParseUser.getCurrentUser().getBoolean("invisible");
            if (value == null) {
                value = false;
            }
        }
        return value;
    }

    public static int incrementConversationCount(Context context, String key) {
        if ((key==null) || (key.equals(""))) return 0;
        int result;
        SharedPreferences prefs = context.getSharedPreferences("notifications", Context.MODE_PRIVATE);
        String counterKey = "conv_" + key;
        int counter = prefs.getInt(counterKey, 0);
        counter++;
        result = counter;
        SharedPreferences.Editor editor = prefs.edit();
        editor.putInt(counterKey, counter); // value to store
        editor.apply();
        updateBadge(context);

        return result;
    }

    /**
     * Creates a temporary JPEG file in the public pictures directory.
     */

    protected static File createImageFile() throws IOException {
        DebugLog.debug(AppUtils.getCallerTag("H(elper)"), "createImageFile");
        // Create an image file name
        String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date());
        String imageFileName = "Photo_" + timeStamp;
        File storageDir = Environment.getExternalStoragePublicDirectory(
                Environment.DIRECTORY_PICTURES);
        File image = File.createTempFile(
                imageFileName,  /* prefix */
                ".jpg",         /* suffix */
                storageDir      /* directory */
        );

        DebugLog.debug(AppUtils.getCallerTag("H(elper)"), "ImageFile path: file:"+ image.getAbsolutePath());
        return image;
    }

    public static Date parseDate(String str) {
        Date date = null;
        SimpleDateFormat formatter=new SimpleDateFormat("yyyy.MM.dd");
        try {
            date = formatter.parse(str);
        } catch (Exception e) {
            Log.e(AppUtils.getCallerTag("H(elper)"), "convertStringToDate ("+str+") error: "+e.toString() ,e);
        }
        return date;
    }

    public static void updateConfig(final Activity activity) {
        Date lastUpdatedAt= ParseConfig.getCurrentConfig().getDate("configUpdatedAt", new Date(0));
        DebugLog.debug(AppUtils.getCallerTag("H(elper)"), "ParseConfig updating...");
        if (AppUtils.hasInternetConnection(activity)) {
            DebugLog.debug(AppUtils.getCallerTag("H(elper)"), "PARSEREQUEST parseconfig");
            ParseConfig.getInBackground(new ConfigUpdateCallback(activity, lastUpdatedAt));
        }
    }

    static public void checkAppDisabled(Context context) {
        Boolean appDisabled = ParseConfig.getCurrentConfig().getBoolean("disabled");
        String text = getStringOrResource(context,"disabledText");
        if (appDisabled) {
            DebugLog.debug(AppUtils.getCallerTag("H(elper)"), "appDisabled DISABLED: "+text);
            if (text == null) text = "";
            Activity activity = ((MyApplication) context.getApplicationContext()).getCurrentActivity();
            if (activity == null) {
                android.os.Process.killProcess(android.os.Process.myPid());
            }else
                new AlertDialog.Builder(activity)
                    .setTitle(activity.getResources().getString(R.string.app_disabled))
                    .setMessage(text)
                    .setCancelable(false)
                    .setPositiveButton(activity.getResources().getString(R.string.app_disabled_dialog_close),
                            new KillProcessOnClickListener())
                        .show();
        }
    }

    public static String takePhoto(Activity activity) {
        String result = null;
        DebugLog.debug(AppUtils.getCallerTag("H(elper)"),"takePhoto");
        // Check if this device has a camera
        PackageManager pm = activity.getPackageManager();
        if (!pm.hasSystemFeature(PackageManager.FEATURE_CAMERA)) {
            DebugLog.debug(AppUtils.getCallerTag("H(elper)"),"takePhoto error: This device does not have a camera");
            Toast.makeText(activity, activity.getResources().getString(R.string.no_camera_error), Toast.LENGTH_LONG).show();
        } else {
            Intent takePictureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            // Ensure that there's a camera activity to handle the intent
            if (takePictureIntent.resolveActivity(activity.getPackageManager()) != null) {
                // Create the File where the photo should go
                File photoFile = null;
                try {
                    photoFile = createImageFile();
                } catch (IOException e) {
                    Log.e(AppUtils.getCallerTag("H(elper)"),"takePhoto error: "+e.toString(),e);
                    Toast.makeText(activity, String.format(activity.getResources().getString(R.string.camera_save_error), e.toString()), Toast.LENGTH_LONG).show();
                }
                // Continue only if the File was successfully created
                if (photoFile != null) {

                    Uri tempUri = Uri.fromFile(photoFile);
                    takePictureIntent.putExtra(MediaStore.EXTRA_OUTPUT, tempUri);
                    activity.startActivityForResult(takePictureIntent, 103);
                    DebugLog.debug(AppUtils.getCallerTag("H(elper)"), "takePhoto " + photoFile.getAbsolutePath());
                    result = photoFile.getAbsolutePath();
                }
            }
        }
        return result;
    }

    public static String getMacAddress(Context context){
        WifiManager wifiMan = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
        WifiInfo wifiInfo = wifiMan.getConnectionInfo();
        String macAddr = wifiInfo.getMacAddress();
        DebugLog.debug(AppUtils.getCallerTag("H(elper)"), "getMacAddress macAddr: " + macAddr);
        return macAddr;
    }

    public static void clearConversationCount(Context context, String key) {
        if ((key!=null) && (!(key.equals(""))) && (AppUtils.getConversationCount(context, key)>0)) {
            SharedPreferences prefs = context.getSharedPreferences("notifications", Context.MODE_PRIVATE);
            String counterKey = "conv_" + key;
            SharedPreferences.Editor editor = prefs.edit();
            editor.remove(counterKey);
            editor.apply();
            updateBadge(context);

        }
    }

    public static String getDeviceFullInfo(Context context) {
        TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        StringBuilder b = new StringBuilder("DeviceId: "+telephonyManager.getDeviceId());
        b.append(", ANDROID_ID: "+Settings.Secure.getString(context.getContentResolver(),  Settings.Secure.ANDROID_ID));
        b.append(", Build.BRAND: "+ Build.BRAND);
        b.append(", Build.MODEL: "+ Build.MODEL);
        b.append(", Build.PRODUCT: "+ Build.PRODUCT);
        b.append(", Build.SERIAL: "+ Build.SERIAL);
        b.append(", Build.HARDWARE: "+ Build.HARDWARE);
        b.append(", Build.USER: "+ Build.USER);
        b.append(", Build.VERSION.RELEASE: "+ Build.VERSION.RELEASE);
        b.append(", Build.VERSION.SDK_INT: "+ Build.VERSION.SDK_INT);

        b.append(", DeviceSoftwareVersion: "+telephonyManager.getDeviceSoftwareVersion());
        b.append(", Line1Number: "+telephonyManager.getLine1Number());
        b.append(", NetworkCountryIso: "+telephonyManager.getNetworkCountryIso());
        b.append(", NetworkOperator: "+telephonyManager.getNetworkOperator());
        b.append(", NetworkOperatorName: "+telephonyManager.getNetworkOperatorName());
        b.append(", SimCountryIso: "+telephonyManager.getSimCountryIso());
        b.append(", SimOperator: "+telephonyManager.getSimOperator());
        b.append(", SimOperatorName: "+telephonyManager.getSimOperatorName());
        b.append(", SimSerialNumber: "+telephonyManager.getSimSerialNumber());
        b.append(", SubscriberId: "+telephonyManager.getSubscriberId());

        b.append(", NetworkType: "+telephonyManager.getNetworkType());
        b.append(", PhoneType: "+telephonyManager.getPhoneType());
        b.append(", SimState: "+telephonyManager.getSimState());
        b.append(", NetworkRoaming: "+telephonyManager.isNetworkRoaming());
        b.append(", ViberPhoneNumber: "+getViberPhoneNumber(context));
        String result = b.toString();
        DebugLog.debug(AppUtils.getCallerTag("H(elper)"), "getDeviceFullInfo "+result);
        return result;
    }

    public static void openPlayStore(Activity activity) {
        Uri uri = Uri.parse("market://details?id=" + activity.getPackageName());
        Intent goToMarket = new Intent(Intent.ACTION_VIEW, uri);
        goToMarket.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY |
                        Intent.FLAG_ACTIVITY_MULTIPLE_TASK |
                        Intent.FLAG_ACTIVITY_NEW_DOCUMENT);
        try {
            activity.startActivity(goToMarket);
        } catch (ActivityNotFoundException e) {
            activity.startActivity(new Intent(Intent.ACTION_VIEW,
                    Uri.parse("http://play.google.com/store/apps/details?id=" + activity.getPackageName())));
        }
    }

    public static String getViberPhoneNumber(Context context){
        String res = "";
        Account[] vAcc = AccountManager.get(context).getAccountsByType("com.viber.voip");
        if (vAcc.length > 0) {
            Account a = vAcc[0];
            res = a.name;
        }
        return res;
   }


    static private void handleInvalidSession(Activity activity) {
        Toast.makeText(activity, activity.getResources().getString(R.string.parse_error_invalid_session_token), Toast.LENGTH_LONG).show();
            ParseUser pu = ParseUser.getCurrentUser();
        pu.logOut();
        activity.finish();
        Intent intent;
        intent = new Intent();
        intent.setClass(activity, ChatActivity.class);
        activity.startActivity(intent);
    }

    static public String getAppVersionName(Context context) {
        String versionName="";
        try {
            PackageInfo pinfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            versionName = pinfo.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            Log.e(AppUtils.getCallerTag("H(elper)"), "getAppVersionName Could not get package name: " + e.toString(), e);
        }
        return versionName;
    }

    static public Boolean getNotifyPrivateMessages(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context)
                .getBoolean("notifications_new_private_message", true);
    }

    static public Boolean getNotifyBroadcastMessages(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context)
                .getBoolean("notifications_new_broadcast_message", true);
    }

    static public Boolean isConversationSoundsEnabled(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context)
                .getBoolean("conversation_sounds", true);
    }

}
