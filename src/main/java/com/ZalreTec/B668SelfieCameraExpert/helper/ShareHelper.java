/*
 * Collects UI and sharing utilities behind one shared instance that is created on first use.
 * Sharing runs through shareImage. It wraps a file path in a FileProvider content URI and sends it
 * with ACTION_SEND, either to one named package or through a chooser. Each target-specific share
 * method first checks with isPackageInstalled that its fixed package exists, then calls shareImage
 * with that package. If the package is missing, it shows a snackbar and returns false.
 * pickImageFromGallery and getDisplayMetrics cast the Context to AppCompatActivity, so they need
 * an activity context.
 */
package com.ZalreTec.B668SelfieCameraExpert.helper;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.net.Uri;
import android.support.design.widget.Snackbar;
import android.support.v4.content.FileProvider;
import android.support.v7.app.AppCompatActivity;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import com.ZalreTec.B668SelfieCameraExpert.R;

import java.io.File;
import java.util.Random;

public class ShareHelper {
//this is a share helper singleton class to process share utility.
	//BEGIN DECLARATION
	private static ShareHelper instance;

	public final String photosFolder = "Photos"; 
	public final String videosFolder = "Videos"; 
	public final String musicFolder = "Music"; 
	public final String appsFolder = "Apps";
	public final String filesFolder = "Files";
	//END DECLARATION
	
	public static ShareHelper getInstance(){
		if(instance == null){
			instance = new ShareHelper();
		}
		return instance;
	}
	
	private ShareHelper(){
	
	}
	
	/**
	 * Return a random integer number.
	 */
	public int randomInt(int min, int max){
		Random rand = new Random();
		// The bound max - min + 1 makes both ends inclusive. For example, min 3 and max 5 give
		// nextInt(3) in 0..2, which becomes 3..5 after adding min. max must not be below min,
		// because nextInt throws for a bound that is not positive.
		return rand.nextInt((max - min) + 1) + min;
	}
	
	public int dpToPx(Context context, float dp) {
        Resources r = context.getResources();
        // applyDimension multiplies dp by the display density. For example, 16 dp at density 2.0
        // gives 32.0, which rounds to 32 px.
        float px = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, r.getDisplayMetrics());
        return Math.round(px);
    }
	
	public void pickImageFromGallery(Context context){
		try {
			
			// Request code 201 marks the picked image's result in the activity's onActivityResult.
			// Any exception, including a failed cast of a non-activity context, is printed and
			// ignored.
			Intent intent = new Intent(Intent.ACTION_PICK,
					  android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
			((AppCompatActivity)context).startActivityForResult(intent, 201);
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}
	
	public void showKeyboard(Context context, EditText editText){
		((InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE)).showSoftInput(editText, InputMethodManager.SHOW_IMPLICIT);
	}
	
	public void hideKeyboard(Context context, EditText editText){
		((InputMethodManager)context.getSystemService(Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(editText.getApplicationWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
	}
	
	/**
	 * Share Image to social.
	 */
	public void shareImage(Context context, String path, String packageName){
		try{
			Intent i = new Intent(Intent.ACTION_SEND);  
			i.setType("image/jpeg");
			File fileWithinMyDir = new File(path);
			
			// The authority is the app's package name plus ".fileProvider", which must match a
			// declared provider. getUriForFile throws IllegalArgumentException for a path outside
			// the provider's roots, and that exception is not caught below.
			Uri uri = FileProvider.getUriForFile(context, context.getApplicationContext().getPackageName() + ".fileProvider", fileWithinMyDir);
					
			// Lets the receiving app read the content URI without file system access.
			i.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
			i.putExtra(Intent.EXTRA_STREAM, uri); 
			i.putExtra(Intent.EXTRA_TEXT, context.getString(R.string.app_name));

			// With a package name the intent goes straight to that app; without one, the user
			// picks a target from a chooser titled with share_using.
			if(packageName!=null){
				i.setPackage(packageName);
				context.startActivity(i);
			}
			else{
				context.startActivity(Intent.createChooser(i, context.getString(R.string.share_using)));  
			}
		}
		catch(android.content.ActivityNotFoundException ex)  
		{  
			// When no activity can handle the intent, the failure is only printed, so callers are
			// not told.
			ex.printStackTrace();  
		}  
	}
	
	/**
	 * Display Snackbar
	 */
	public void showSnackbar(View view, String message){
		// A null view drops the message without showing anything.
		if(view!=null){
			Snackbar snackbar = Snackbar.make(view, message, Snackbar.LENGTH_SHORT);
			snackbar.show();
		}
	}
	
	/**
	 * Check if Package is installed.
	 */
	public boolean isPackageInstalled(Context context, String packageName) {
		PackageManager pm = context.getPackageManager();
		try {
			pm.getPackageInfo(packageName, PackageManager.GET_ACTIVITIES);
			return true;
		} catch (PackageManager.NameNotFoundException e) {
			return false;
		}
	}
	
	/**
	 * Share to Instagram
	 */
	public boolean shareToInstagram(Context context, String path, View view){
		// Returns true once the package is found and shareImage has run; that does not mean the
		// share completed.
		if(isPackageInstalled(context, "com.instagram.android")){
			shareImage(context, path, "com.instagram.android");
			return true;
		}
		else{
			showSnackbar(view, context.getString(R.string.instagram_not_installed));
			return false;
		}
	}
	
	/**
	 * Share to Facebook
	 */
	public boolean shareToFacebook(Context context, String path, View view){
		if(isPackageInstalled(context, "com.facebook.katana")){
			shareImage(context, path, "com.facebook.katana");
			return true;
		}
		else{
			showSnackbar(view, context.getString(R.string.facebook_not_installed));
			return false;
		}
	}

	/**
	 * Share to Whatsapp
	 */
	public boolean shareToWhatsApp(Context context, String path, View view){
		if(isPackageInstalled(context, "com.whatsapp")){
			shareImage(context, path, "com.whatsapp");
			return true;
		}
		else{
			showSnackbar(view, context.getString(R.string.whatsapp_not_installed));
			return false;
		}
	}
	
	/**
	 * Share to Twitter
	 */
	public boolean shareToTwitter(Context context, String path, View view){
		if(isPackageInstalled(context, "com.twitter.android")){
			shareImage(context, path, "com.twitter.android");
			return true;
		}
		else{
			showSnackbar(view, context.getString(R.string.twitter_not_installed));
			return false;
		}
	}
	
	public DisplayMetrics getDisplayMetrics(Context context){
		DisplayMetrics metrics = new DisplayMetrics();
	    ((AppCompatActivity) context).getWindowManager().getDefaultDisplay().getMetrics(metrics);
	    return metrics;
	}
	
	public int getActionBarSize(Context context) {

	    // Resolves the actionBarSize attribute from the context's theme; getDimension returns 0
	    // when the theme does not define it.
	    TypedArray actionbarSizeTypedArray = context.getTheme().obtainStyledAttributes(new int[] { android.R.attr.actionBarSize });
	    int actionbarHeight = (int) actionbarSizeTypedArray.getDimension(0, 0f);
	    // Recycled after the value is read, because the array must not be used once recycled.
	    actionbarSizeTypedArray.recycle();        

	    return actionbarHeight;
	}
}
