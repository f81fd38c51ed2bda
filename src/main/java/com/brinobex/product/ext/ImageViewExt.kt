/*
 * Adds load overloads to ImageView for a URL string, File, drawable resource id or Uri, each
 * forwarding the view and source to GlideLoad; the second set also passes defResId through
 * unchanged.
 */
package com.brinobex.product.ext

import android.net.Uri
import android.widget.ImageView
import androidx.annotation.DrawableRes
import com.brinobex.product.util.GlideLoad
import java.io.File

fun ImageView.load(url: String)= GlideLoad.load(this,url)
fun ImageView.load(file: File)= GlideLoad.load(this,file)
fun ImageView.load(@DrawableRes resId: Int)= GlideLoad.load(this,resId)
fun ImageView.load(uri: Uri)= GlideLoad.load(this,uri)

fun ImageView.load(url: String,defResId:Int)= GlideLoad.load(this,url,defResId)
fun ImageView.load(file: File,defResId:Int)= GlideLoad.load(this,file,defResId)
fun ImageView.load(@DrawableRes resId: Int,defResId:Int)= GlideLoad.load(this,resId,defResId)
fun ImageView.load(uri: Uri,defResId:Int)= GlideLoad.load(this,uri,defResId)
