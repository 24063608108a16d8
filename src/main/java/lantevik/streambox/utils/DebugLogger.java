/*
 * Writes tagged Android log lines for image loading, adapter creation, timings and cache lookups.
 * It also keeps two process-wide counters, for Picasso errors and adapter creations, which
 * logDebugSummary reports and resetCounters sets back to zero. Every method returns at once when
 * ENABLED is false.
 */
package lantevik.streambox.utils;

import android.util.Log;

import java.util.concurrent.atomic.AtomicInteger;

public class DebugLogger {

    private static final String TAG = "DEBUG_LOGGER";
    private static final boolean ENABLED = true;

    // Counters for tracking
    private static final AtomicInteger picassoErrorCount = new AtomicInteger(0);
    /**
     * Atomic counters, so calls from several threads each get a distinct number.
     */
    private static final AtomicInteger adapterRecreateCount = new AtomicInteger(0);

    public static void logPicassoOperation(String operation, String url, String source, boolean hasPlaceholder) {
        if (!ENABLED) return;

        // The operation name fills both the bracket and the first field.
        String message = String.format("🖼️ PICASSO[%s]: %s | URL: %s | Source: %s | HasPlaceholder: %s",
            operation, operation, url, source, hasPlaceholder);
        Log.d(TAG, message);
    }

    public static void logPicassoError(String error, String url, String source, Exception exception) {
        if (!ENABLED) return;

        // Numbers start at 1 after a reset, and this main error line is written on every call.
        int errorNum = picassoErrorCount.incrementAndGet();
        String message = String.format("❌ PICASSO_ERROR #%d: %s | URL: %s | Source: %s",
            errorNum, error, url, source);
        Log.e(TAG, message, exception);

        // Log detailed error for first few occurrences
        if (errorNum <= 5) {
            // With no exception object the error text stands in for its message.
            Log.e(TAG, "🔍 DETAILED_ERROR_" + errorNum + ": " + (exception != null ? exception.getMessage() : error), exception);
        } else if (errorNum == 6) {
            // Errors 1 to 5 also get a detailed line and error 6 gets this single notice; from
            // then on only multiples of 10 (10, 20, …) add a running total.
            Log.w(TAG, "⚠️ SUBSEQUENT_ERRORS: Further Picasso errors will be counted only");
        } else if (errorNum % 10 == 0) {
            Log.w(TAG, "📊 ERROR_SUMMARY: Total Picasso errors: " + errorNum);
        }
    }

    public static void logAdapterOperation(String operation, String adapterType, String source, int itemCount) {
        if (!ENABLED) return;

        // Only "create" advances the counter, and from the fourth creation on each one also logs a
        // warning at error level. Any other operation is upper-cased into the tag, so a null
        // operation throws NullPointerException there.
        if ("create".equals(operation)) {
            int recreateNum = adapterRecreateCount.incrementAndGet();
            String message = String.format("🔄 ADAPTER_CREATE #%d: %s | Source: %s | Items: %d",
                recreateNum, adapterType, source, itemCount);
            Log.w(TAG, message);

            // Warn about excessive recreation
            if (recreateNum > 3) {
                Log.e(TAG, "🚨 PERFORMANCE_WARNING: Adapter recreated " + recreateNum + " times! Consider reusing.");
            }
        } else {
            String message = String.format("🔄 ADAPTER_%s: %s | Source: %s | Items: %d",
                operation.toUpperCase(), adapterType, source, itemCount);
            Log.d(TAG, message);
        }
    }

    public static void logPerformanceMetrics(String operation, long durationMs, String details) {
        if (!ENABLED) return;

        String message = String.format("⚡ PERF_%s: %dms | %s", operation, durationMs, details);
        Log.d(TAG, message);

        // Warn about slow operations
        if (durationMs > 1000) {
            // The test is strictly over 1000 ms, so exactly 1000 ms gets only the debug line.
            Log.w(TAG, "🐌 SLOW_OPERATION: " + operation + " took " + durationMs + "ms");
        }
    }

    public static void logCacheOperation(String operation, String url, boolean cacheHit) {
        if (!ENABLED) return;

        String message = String.format("🗂️ CACHE_%s: %s | CacheHit: %s", operation, url, cacheHit);
        Log.d(TAG, message);
    }

    public static void logDebugSummary() {
        if (!ENABLED) return;

        String summary = String.format("📋 DEBUG_SUMMARY: PicassoErrors: %d | AdapterRecreates: %d",
            picassoErrorCount.get(), adapterRecreateCount.get());
        Log.i(TAG, summary);
    }

    /**
     * The counters restart at 1 on their next increment, so the detailed lines for errors 1 to 5
     * appear again.
     */
    public static void resetCounters() {
        if (!ENABLED) return;

        picassoErrorCount.set(0);
        adapterRecreateCount.set(0);
        Log.d(TAG, "🔄 Debug counters reset");
    }
}
