// Stand-in for Anko (not on Maven Central): starts an activity with the pairs as intent extras.
package org.jetbrains.anko.internals;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Parcelable;

import java.io.Serializable;

import kotlin.Pair;

/**
 * Anko throws AnkoException and accepts any CharSequence; this stub throws
 * IllegalArgumentException for values neither Serializable nor Parcelable.
 */
public final class AnkoInternals {

    public static void internalStartActivity(Context ctx, Class<? extends Activity> activity, Pair<String, ?>[] params) {
        Intent intent = new Intent(ctx, activity);
        for (Pair<String, ?> pair : params) {
            Object value = pair.getSecond();
            if (value == null || value instanceof Serializable) {
                intent.putExtra(pair.getFirst(), (Serializable) value);
            } else if (value instanceof Parcelable) {
                intent.putExtra(pair.getFirst(), (Parcelable) value);
            } else {
                throw new IllegalArgumentException("Intent extra " + pair.getFirst() + " has wrong type " + value.getClass().getName());
            }
        }
        ctx.startActivity(intent);
    }
}
