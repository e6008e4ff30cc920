package com.zallator.meddocket.ice.fragments.Interfaces;

/**
 * Callback that receives the results of permission requests.
 */

public interface BasePerms {

    /**
     * Gets the request code with the permission names and their matching grant results.
     */
    void onPermsResults(int requestCode, String[] permissions, int[] grantResults);

}
