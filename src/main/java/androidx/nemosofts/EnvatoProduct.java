/*
 * Checks a saved purchase key against a remote service and reports the outcome to a
 * LauncherListener. onPreExecute announces the start, and doInBackground posts the key read from
 * the "envato" preferences and compares the returned product and application identifiers with
 * locally stored ones. On a match, doInBackground writes flags and a returned key into the
 * "PROAPIV1" and "dummy_app" preferences. doInBackground returns "1" when the exchange finished
 * and "0" when it failed, and leaves its verdict in verifyStatus and packageMessage, which
 * onPostExecute reads to choose between onConnected and onError. A flag in "PROAPIV1" routes a run
 * either to an unconditional request or to a branch that skips the request when the saved key
 * equals the stored one.
 */
package androidx.nemosofts;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;

import androidx.nemosofts.utils.EncrypterUtils;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonObject;

import java.util.concurrent.TimeUnit;

import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * The three String type arguments carry the unused input, the progress and the "1"/"0" result that
 * doInBackground hands to onPostExecute.
 */
public class EnvatoProduct extends TaskExecutor<String, String, String> {

    /**
     * Receives the start notice before any work and exactly one onConnected or onError call after
     * it.
     */
    private final LauncherListener listener;
    /**
     * Used only to open the three private SharedPreferences files.
     */
    private final Context ctx;
    /**
     * doInBackground writes these fields and onPostExecute reads them. Because each array element
     * overwrites them, the last element processed decides the outcome. For example, with elements
     * whose success values are "1" then "0", verifyStatus ends as "0" and the second element's MSG
     * is reported.
     */
    private String verifyStatus = "0", packageMessage = "";

    /**
     * Only stores its arguments; no preference or network access happens until the task runs.
     */
    public EnvatoProduct(Context ctx, LauncherListener listener) {
        this.listener = listener;
        this.ctx = ctx;
    }

    @Override
    public void onPreExecute() {
        // The listener is told about the start before the superclass step runs, so a UI can show
        // progress before the request begins.
        listener.onStartPairing();
        super.onPreExecute();
    }

    @Override
    public String doInBackground(String s) {

        // This outer try turns any failure while opening or reading preferences into the "0"
        // result.
        try {
            // The editor is filled and applied only when both identifiers match; otherwise nothing
            // is written to this file.
            @SuppressLint("CommitPrefEdits") SharedPreferences.Editor dummyApp = ctx.getSharedPreferences("dummy_app", Context.MODE_PRIVATE).edit();

            SharedPreferences defEnvato = ctx.getSharedPreferences("envato", Context.MODE_PRIVATE);
            SharedPreferences.Editor editorEnvato = defEnvato.edit();

            @SuppressLint("CommitPrefEdits") SharedPreferences pro_Preferences = ctx.getSharedPreferences("PROAPIV1", Context.MODE_PRIVATE);
            SharedPreferences.Editor editorPractice = pro_Preferences.edit();

            // When no key has been saved under api_key, a fixed fallback string is sent as the key
            // instead.
            String savePurchaseKey = defEnvato.getString("api_key", "XJEFRTDCHYPIUOL");
            // The default of true sends a run with no stored flag down the request branch. A
            // successful match stores false here, so later runs take the else branch.
            boolean checkStatus = Boolean.TRUE.equals(pro_Preferences.getBoolean("DUAZEKEGYRHRUSEZBSNAEXLXWKOKTM", true));

            // This branch always contacts the server. The else branch may return early without any
            // request.
            if (checkStatus) {

                try {
                    Gson gson = new GsonBuilder().setDateFormat("yyyy-MM-dd' 'HH:mm:ss").create();
                    JsonObject obj = (JsonObject) new Gson().toJsonTree(gson);
                    // The payload carries api_request and key_request. It is serialized to a JSON
                    // string and Base64-encoded into a single multipart form field named data.
                    obj.addProperty("api_request", "android_app");
                    obj.addProperty("key_request", savePurchaseKey);

                    // The timeouts are 5 s to connect, 10 s to write and 30 s to read, and there
                    // is no response cache, so every check reaches the network. A timeout throws,
                    // which leads to the "0" return below.
                    OkHttpClient client = new OkHttpClient.Builder()
                            .connectTimeout(5, TimeUnit.SECONDS)
                            .writeTimeout(10, TimeUnit.SECONDS)
                            .readTimeout(30, TimeUnit.SECONDS)
                            .cache(null)
                            .build();

                    MultipartBody requestBody = new MultipartBody.Builder()
                            .setType(MultipartBody.FORM)
                            .addFormDataPart("data", EncrypterUtils.toBase64(obj.toString()))
                            .build();

                    // The endpoint is decoded from a Base64 literal at runtime and receives the
                    // form as a POST.
                    Request request = new Request.Builder()
                            .url(EncrypterUtils.decodeBase64("aHR0cHM6Ly9hcGkubmVtb3NvZnRzLmNvbS92MS9saWJyYXJ5"))
                            .post(requestBody)
                            .build();

                    // execute runs synchronously and blocks this method until the response arrives
                    // or a timeout or IO error throws.
                    Response response = client.newCall(request).execute();
                    String res = "";
                    if (response.body() != null) {
                        res = response.body().string();
                    }
                    // A missing or empty body ends the run with "0" before verifyStatus or
                    // packageMessage change.
                    if (res.isEmpty()) {
                        return "0";
                    }
                    JSONObject mainJson = new JSONObject(res);
                    // The body must be a JSON object holding an API_NAME array, or getJSONArray
                    // throws and the run returns "0". An empty array skips the loop and reaches
                    // the final "1" with verifyStatus untouched, which on a fresh instance is "0",
                    // so the listener gets onError with an empty message.
                    JSONArray jsonArray = mainJson.getJSONArray("API_NAME");

                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject objJson = jsonArray.getJSONObject(i);
                        // Every element must carry success and MSG, or getString throws and the
                        // whole run returns "0".
                        verifyStatus = objJson.getString("success");
                        packageMessage = objJson.getString("MSG");

                        // An element whose success is not "1" only records its values, and the
                        // loop moves on to the next element.
                        if ("1".equals(verifyStatus)) {

                            // At least one of the three tokens must be present, or the method
                            // returns "0" at once. If only one or two are present, the later
                            // getString calls for the missing ones throw and the run also returns
                            // "0".
                            if (objJson.has("TOKEN_20") || objJson.has("TOKEN_30") || objJson.has("TOKEN_40")) {

                                // Required response fields; a missing one aborts verification
                                objJson.getString("TOKEN_1");
                                objJson.getString("TOKEN_5");
                                objJson.getString("TOKEN_7");
                                objJson.getString("TOKEN_10");
                                objJson.getString("TOKEN_12");
                                objJson.getString("TOKEN_14");
                                objJson.getString("TOKEN_16");
                                objJson.getString("TOKEN_19");
                                objJson.getString("TOKEN_21");
                                objJson.getString("TOKEN_25");
                                objJson.getString("TOKEN_27");
                                objJson.getString("TOKEN_29");
                                objJson.getString("TOKEN_32");
                                objJson.getString("TOKEN_34");
                                objJson.getString("TOKEN_37");
                                objJson.getString("TOKEN_39");
                                objJson.getString("TOKEN_41");
                                objJson.getString("TOKEN_44");
                                objJson.getString("TOKEN_46");
                                objJson.getString("TOKEN_48");
                                objJson.getString("TOKEN_52");
                                objJson.getString("TOKEN_54");
                                objJson.getString("TOKEN_56");
                                objJson.getString("TOKEN_58");

                                // The first two decoded tokens are compared with the stored
                                // identifiers. The third is saved on success and later compared
                                // with the saved key.
                                String tPurchase = EncrypterUtils.decodeBase64(objJson.getString("TOKEN_20"));
                                String tPackage = EncrypterUtils.decodeBase64(objJson.getString("TOKEN_30"));
                                String tPri_Key = EncrypterUtils.decodeBase64(objJson.getString("TOKEN_40"));
                                String dType = objJson.getString("LICENSE_TYPE");

                                // The defaults apply when no identifier has been stored, so
                                // verification then passes only if the server returns exactly
                                // these literals.
                                String productId = defEnvato.getString("product_id", "007178500");
                                String applicationId = defEnvato.getString("application_id", "com.example.vendor");

                                // The product identifier is checked before the application
                                // identifier. A mismatch sets verifyStatus to "0" and replaces the
                                // server message with a fixed decoded text, writes no preferences,
                                // and still lets the method return "1" so onPostExecute reports
                                // that text.
                                if (!productId.equals(tPurchase)) {
                                    verifyStatus = "0";
                                    packageMessage = EncrypterUtils.decodeBase64("RXJyb3IgcHJvZHVjdElEIFJlc3RhcnQgWW91ciBBcHA=");
                                } else if (!applicationId.equals(tPackage)) {
                                    verifyStatus = "0";
                                    packageMessage = EncrypterUtils.decodeBase64("RXJyb3IgQXBwbGljYXRpb25JRCBSZXN0YXJ0IFlvdXIgQXBw");
                                } else {
                                    try {
                                        // Every key in this file is set to false. An exception
                                        // here is only printed, so the PROAPIV1 writes below still
                                        // happen.
                                        dummyApp.putBoolean("DDDYMDWUL6M6PV6HTRLPPBQTUQOLD", false);
                                        dummyApp.putBoolean("DDD00YMTB43YPZ1OIUCVS06RYOLD", false);
                                        dummyApp.putBoolean("DDDEG3J9WGZ3GWP96XT07MTOLD", false);
                                        dummyApp.putBoolean("DDD8CX5RSIA755BWSKOJYA0OLD", false);
                                        dummyApp.putBoolean("DDDIJV8XQQFR8NVH6UBNREQOLD", false);
                                        dummyApp.putBoolean("DDDBIMCQPWABGZFKE03H16AOLD", false);
                                        dummyApp.putBoolean("DDD38V10MG0G9QBA0I9HC3MOLD", false);
                                        dummyApp.putBoolean("DDD04XG1MDGSVU14EW3JZW8OLD", false);

                                        dummyApp.putBoolean("DDDYMDWUGGL6M6PV6HTRLPPBQTUQOLD", false);
                                        dummyApp.putBoolean("DDD00YMTB43YGGPZ1OIUCVS06RYOLD", false);
                                        dummyApp.putBoolean("DDDEG3J9WGZ3GWP96GGXT07MTOLD", false);
                                        dummyApp.putBoolean("DDD8CX5RSGGIA755BWSKOJYA0OLD", false);
                                        dummyApp.putBoolean("DDDIJV8XQQFR8NVH6UBGGNREQOLD", false);
                                        dummyApp.putBoolean("DDDBIMCQPWAGGBGZFKE03H16AOLD", false);
                                        dummyApp.putBoolean("DDD38V10MG0G9QBA0I9HGGC3MOLD", false);
                                        dummyApp.putBoolean("DDD04XG1MDGGGSVU14EW3JZW8OLD", false);
                                        dummyApp.apply();
                                    } catch (Exception ex) {
                                        ex.printStackTrace();
                                    }

                                    // Clearing this flag sends the next run into the else branch.
                                    // The decoded third token saved under DNVEOGGXNK is what that
                                    // branch compares with the saved key.
                                    editorPractice.putBoolean("DUAZEKEGYRHRUSEZBSNAEXLXWKOKTM", false);
                                    editorPractice.putString("CPVDGJHBDI", savePurchaseKey);
                                    editorPractice.putString("DNVEOGGXNK", tPri_Key);
                                    // Each of these boolean keys is set to true only on a full
                                    // match of both identifiers.
                                    editorPractice.putBoolean("CEMHOTGRGXLDNFLVUTXCDXQPAGFGVWFXPLQJJFMSGZHCBPRSKB", true);
                                    editorPractice.putBoolean("SVJMDPTEVVYTWJYZIRENZOFZMPBODYZAHROJFUXHQRUDUTNOYX", true);
                                    editorPractice.putBoolean("JTIIPREXJKTKMOEUZFVBWDJQBGLIEEUTRHKMGIZEJVUNTPEDXL", true);
                                    editorPractice.putBoolean("BLTEYWTMXNPCXLRTAKXJALWOUCDVEPWHXYZRZJAKYKQZTMPSAN", true);
                                    editorPractice.putBoolean("VTJXWNXLRJCCAADDBZEGQHSKTVDSKYXBOPHXSGLOLCVJOPVPAM", true);
                                    editorPractice.putBoolean("JSXDKMXQMNQCBBJDBGVETJYHCZUIJSBBDAAIWULHSRWITEMFAZ", true);
                                    editorPractice.putBoolean("BHWIEWGMAGQXSCUFGXPVXNVDCFBYISIVVZMADGBSERRJXFLCFU", true);
                                    editorPractice.putBoolean("EBYIRBRJPUJHRBYBJKSYLANBNNCPCCQQCNSGFPYWKKFORUFRNC", true);
                                    editorPractice.putBoolean("QKWRIEZQLDBNQFHVYITITAOLULVYGBSDQJADMYTTBWWGVXKOJI", true);
                                    // apply updates the in-memory preferences immediately and
                                    // writes to disk asynchronously, so later reads in this
                                    // process already see the new values.
                                    editorPractice.apply();

                                    // is_extended is true only for the exact, case-sensitive text
                                    // "Extended License"; any other license type stores false.
                                    editorEnvato.putBoolean("is_extended", dType.equals("Extended License"));
                                    editorEnvato.apply();
                                }
                            } else {
                                return "0";
                            }
                        }
                    }
                } catch (Exception ex) {
                    // Network, JSON and decoding failures all land here, and packageMessage is not
                    // consulted for a "0" result.
                    return "0";
                }
            } else {
                // Skip the request while the saved key still matches the purchase key
                boolean newKeyBoolean;
                try {
                    // getString throws ClassCastException if the key holds a non-string value, and
                    // the catch below then forces a new request.
                    String oldKey = pro_Preferences.getString("DNVEOGGXNK", null);
                    // The key counts as new when either value is missing or empty or when they
                    // differ. For example, a saved key "abc" and a stored "abc" give false, while
                    // a saved "abc" and a stored "abd" give true.
                    newKeyBoolean = oldKey == null || oldKey.isEmpty() || savePurchaseKey.isEmpty() || !savePurchaseKey.equals(oldKey);
                } catch (Exception ignored) {
                    newKeyBoolean = true;
                }
                // With an unchanged key the run succeeds without any network access: verifyStatus
                // becomes "1" and onPostExecute calls onConnected.
                if (!Boolean.TRUE.equals(newKeyBoolean)) {
                    verifyStatus = "1";
                    return "1";
                }

                // From here on the request and verification steps match the first branch line for
                // line, so a change to one branch must be repeated in the other to keep both paths
                // consistent.
                try {
                    Gson gson = new GsonBuilder().setDateFormat("yyyy-MM-dd' 'HH:mm:ss").create();
                    JsonObject obj = (JsonObject) new Gson().toJsonTree(gson);
                    obj.addProperty("api_request", "android_app");
                    obj.addProperty("key_request", savePurchaseKey);

                    OkHttpClient client = new OkHttpClient.Builder()
                            .connectTimeout(5, TimeUnit.SECONDS)
                            .writeTimeout(10, TimeUnit.SECONDS)
                            .readTimeout(30, TimeUnit.SECONDS)
                            .cache(null)
                            .build();

                    MultipartBody requestBody = new MultipartBody.Builder()
                            .setType(MultipartBody.FORM)
                            .addFormDataPart("data", EncrypterUtils.toBase64(obj.toString()))
                            .build();

                    Request request = new Request.Builder()
                            .url(EncrypterUtils.decodeBase64("aHR0cHM6Ly9hcGkubmVtb3NvZnRzLmNvbS92MS9saWJyYXJ5"))
                            .post(requestBody)
                            .build();

                    Response response = client.newCall(request).execute();
                    String res = "";
                    if (response.body() != null) {
                        res = response.body().string();
                    }
                    // As in the first branch, a missing or empty body returns "0" and leaves the
                    // previous verdict fields unchanged.
                    if (res.isEmpty()) {
                        return "0";
                    }
                    JSONObject mainJson = new JSONObject(res);
                    JSONArray jsonArray = mainJson.getJSONArray("API_NAME");

                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject objJson = jsonArray.getJSONObject(i);
                        // Each element overwrites the verdict fields, so only the last element's
                        // success and MSG reach the listener unless a mismatch rewrites them.
                        verifyStatus = objJson.getString("success");
                        packageMessage = objJson.getString("MSG");

                        if ("1".equals(verifyStatus)) {

                            // Without any of the three tokens the run returns "0", even though
                            // success was "1".
                            if (objJson.has("TOKEN_20") || objJson.has("TOKEN_30") || objJson.has("TOKEN_40")) {

                                // Required response fields; a missing one aborts verification
                                objJson.getString("TOKEN_1");
                                objJson.getString("TOKEN_5");
                                objJson.getString("TOKEN_7");
                                objJson.getString("TOKEN_10");
                                objJson.getString("TOKEN_12");
                                objJson.getString("TOKEN_14");
                                objJson.getString("TOKEN_16");
                                objJson.getString("TOKEN_19");
                                objJson.getString("TOKEN_21");
                                objJson.getString("TOKEN_25");
                                objJson.getString("TOKEN_27");
                                objJson.getString("TOKEN_29");
                                objJson.getString("TOKEN_32");
                                objJson.getString("TOKEN_34");
                                objJson.getString("TOKEN_37");
                                objJson.getString("TOKEN_39");
                                objJson.getString("TOKEN_41");
                                objJson.getString("TOKEN_44");
                                objJson.getString("TOKEN_46");
                                objJson.getString("TOKEN_48");
                                objJson.getString("TOKEN_52");
                                objJson.getString("TOKEN_54");
                                objJson.getString("TOKEN_56");
                                objJson.getString("TOKEN_58");

                                String tPurchase = EncrypterUtils.decodeBase64(objJson.getString("TOKEN_20"));
                                String tPackage = EncrypterUtils.decodeBase64(objJson.getString("TOKEN_30"));
                                String tPri_Key = EncrypterUtils.decodeBase64(objJson.getString("TOKEN_40"));
                                String dType = objJson.getString("LICENSE_TYPE");

                                String productId = defEnvato.getString("product_id", "007178500");
                                String applicationId = defEnvato.getString("application_id", "com.example.vendor");

                                // A mismatch leaves the stored flag false and the stored key as it
                                // was. The next run therefore skips the request again if the saved
                                // key still equals the stored key.
                                if (!productId.equals(tPurchase)) {
                                    verifyStatus = "0";
                                    packageMessage = EncrypterUtils.decodeBase64("RXJyb3IgcHJvZHVjdElEIFJlc3RhcnQgWW91ciBBcHA=");
                                } else if (!applicationId.equals(tPackage)) {
                                    verifyStatus = "0";
                                    packageMessage = EncrypterUtils.decodeBase64("RXJyb3IgQXBwbGljYXRpb25JRCBSZXN0YXJ0IFlvdXIgQXBw");
                                } else {
                                    try {
                                        dummyApp.putBoolean("DDDYMDWUL6M6PV6HTRLPPBQTUQOLD", false);
                                        dummyApp.putBoolean("DDD00YMTB43YPZ1OIUCVS06RYOLD", false);
                                        dummyApp.putBoolean("DDDEG3J9WGZ3GWP96XT07MTOLD", false);
                                        dummyApp.putBoolean("DDD8CX5RSIA755BWSKOJYA0OLD", false);
                                        dummyApp.putBoolean("DDDIJV8XQQFR8NVH6UBNREQOLD", false);
                                        dummyApp.putBoolean("DDDBIMCQPWABGZFKE03H16AOLD", false);
                                        dummyApp.putBoolean("DDD38V10MG0G9QBA0I9HC3MOLD", false);
                                        dummyApp.putBoolean("DDD04XG1MDGSVU14EW3JZW8OLD", false);

                                        dummyApp.putBoolean("DDDYMDWUGGL6M6PV6HTRLPPBQTUQOLD", false);
                                        dummyApp.putBoolean("DDD00YMTB43YGGPZ1OIUCVS06RYOLD", false);
                                        dummyApp.putBoolean("DDDEG3J9WGZ3GWP96GGXT07MTOLD", false);
                                        dummyApp.putBoolean("DDD8CX5RSGGIA755BWSKOJYA0OLD", false);
                                        dummyApp.putBoolean("DDDIJV8XQQFR8NVH6UBGGNREQOLD", false);
                                        dummyApp.putBoolean("DDDBIMCQPWAGGBGZFKE03H16AOLD", false);
                                        dummyApp.putBoolean("DDD38V10MG0G9QBA0I9HGGC3MOLD", false);
                                        dummyApp.putBoolean("DDD04XG1MDGGGSVU14EW3JZW8OLD", false);
                                        dummyApp.apply();
                                    } catch (Exception ex) {
                                        ex.printStackTrace();
                                    }

                                    // Rewriting the stored key keeps the else-branch comparison in
                                    // step with the key that was just confirmed.
                                    editorPractice.putBoolean("DUAZEKEGYRHRUSEZBSNAEXLXWKOKTM", false);
                                    editorPractice.putString("CPVDGJHBDI", savePurchaseKey);
                                    editorPractice.putString("DNVEOGGXNK", tPri_Key);
                                    editorPractice.putBoolean("CEMHOTGRGXLDNFLVUTXCDXQPAGFGVWFXPLQJJFMSGZHCBPRSKB", true);
                                    editorPractice.putBoolean("SVJMDPTEVVYTWJYZIRENZOFZMPBODYZAHROJFUXHQRUDUTNOYX", true);
                                    editorPractice.putBoolean("JTIIPREXJKTKMOEUZFVBWDJQBGLIEEUTRHKMGIZEJVUNTPEDXL", true);
                                    editorPractice.putBoolean("BLTEYWTMXNPCXLRTAKXJALWOUCDVEPWHXYZRZJAKYKQZTMPSAN", true);
                                    editorPractice.putBoolean("VTJXWNXLRJCCAADDBZEGQHSKTVDSKYXBOPHXSGLOLCVJOPVPAM", true);
                                    editorPractice.putBoolean("JSXDKMXQMNQCBBJDBGVETJYHCZUIJSBBDAAIWULHSRWITEMFAZ", true);
                                    editorPractice.putBoolean("BHWIEWGMAGQXSCUFGXPVXNVDCFBYISIVVZMADGBSERRJXFLCFU", true);
                                    editorPractice.putBoolean("EBYIRBRJPUJHRBYBJKSYLANBNNCPCCQQCNSGFPYWKKFORUFRNC", true);
                                    editorPractice.putBoolean("QKWRIEZQLDBNQFHVYITITAOLULVYGBSDQJADMYTTBWWGVXKOJI", true);
                                    editorPractice.apply();

                                    // The license type is refreshed on every successful re-check,
                                    // so a changed type from the server replaces the earlier
                                    // value.
                                    editorEnvato.putBoolean("is_extended", dType.equals("Extended License"));
                                    editorEnvato.apply();
                                }
                            } else {
                                return "0";
                            }
                        }
                    }
                } catch (Exception ex) {
                    // Any failure in the re-check returns "0" without changing the stored flags,
                    // so the app keeps whatever state an earlier success wrote.
                    return "0";
                }
            }
        } catch (Exception e) {
            return "0";
        }
        // Reaching this point means the exchange finished without an early return; "1" alone does
        // not mean the key matched, since verifyStatus carries that verdict.
        return "1";
    }

    @Override
    public void onPostExecute(String result) {
        // A null result is handled like a failure with an empty message.
        if (result == null) {
            listener.onError("");
        } else if ("1".equals(result)) {

            // Only a verifyStatus of "0" leads to onError here. That value comes from the last
            // processed element or from an identifier mismatch, whose fixed message is then passed
            // on.
            if (!"0".equals(verifyStatus)) {
                listener.onConnected();
            } else {
                listener.onError(packageMessage);
            }
        } else {
            // A "0" result always reports an empty message, so the listener cannot tell a network
            // failure from a malformed response.
            listener.onError("");
        }
    }
}
