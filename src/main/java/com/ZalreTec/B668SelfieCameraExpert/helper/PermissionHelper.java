package com.ZalreTec.B668SelfieCameraExpert.helper;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;

public class PermissionHelper {
	//This is a permission helper to check, from Marshmallow device, which permissions have been granted and not grant.
	//BEGIN DECLARATION 
	private static PermissionHelper instance;	
	//END DECLARATION 

	public static PermissionHelper getInstance(){
		if(instance == null){
			instance = new PermissionHelper();
		}
		return instance;
	}
	
	private PermissionHelper(){
		
	}
	
	/**
	 * return true if device has permission 
	 */
	private boolean hasPermission(Context context, String name) {
		// Below API 23 permissions are granted at install, so this always returns true there.
		return Build.VERSION.SDK_INT < Build.VERSION_CODES.M || ContextCompat.checkSelfPermission(context, name) == PackageManager.PERMISSION_GRANTED;
	}
	
	/**
	 * return true if permission Storage is granted.
	 */
	public boolean checkStoragePermission(Context context) {
	    if(!hasPermission(context, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
	    	// Asks asynchronously and returns false at once; the grant arrives in
	    	// onRequestPermissionsResult with code 101, so callers must retry from there. Context
	    	// must be an AppCompatActivity.
	    	ActivityCompat.requestPermissions((AppCompatActivity) context, new String[] {Manifest.permission.WRITE_EXTERNAL_STORAGE}, 101);
	        return false;
	    }
	    return true;
	}
	
	/**
	 * return true if permission Camera is granted.
	 */
	public boolean checkCameraPermission(Context context) {
	    if(!hasPermission(context, Manifest.permission.CAMERA)) {
	    	// Result arrives with request code 102.
	    	ActivityCompat.requestPermissions((AppCompatActivity)context, new String[]{Manifest.permission.CAMERA}, 102);
	        return false;
	    }
	    return true;
	}
	
	/**
	 * return true if permission Audio is granted.
	 */
	public boolean checkAudioPermission(Context context) {
	    if(!hasPermission(context, Manifest.permission.RECORD_AUDIO)) {
	        // Result arrives with request code 103.
	        ActivityCompat.requestPermissions((AppCompatActivity)context, new String[]{Manifest.permission.RECORD_AUDIO}, 103);
	        return false;
	    }
	    return true;
	}
}
