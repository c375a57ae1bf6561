/*
 * Stand-in for the Flutter embedding, which is not served: only the members this app calls, plus
 * the Dart side that the start and the tests play. See README, "Stand-ins".
 */
package io.flutter.plugin.common;

import android.content.Intent;

public interface PluginRegistry {

    /**
     * The old embedding's registrar; this app passes none.
     */
    interface Registrar {
    }

    interface ActivityResultListener {
        /**
         * @return true when the result was handled and no other listener should see it
         */
        boolean onActivityResult(int requestCode, int resultCode, Intent data);
    }
}
