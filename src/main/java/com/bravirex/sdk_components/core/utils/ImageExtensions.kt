package com.bravirex.sdk_components.core.utils

import android.graphics.BitmapFactory
import android.widget.ImageView
import androidx.annotation.DrawableRes

/**
 * On the JVM this extension has the same signature as the top-level function below. The JvmName
 * keeps the two from clashing.
 */
@JvmName("imageResource")
internal fun ImageView.loadImageResource(@DrawableRes res: Int) = setImageResource(res)

internal fun loadImageResource(imageView: ImageView, @DrawableRes res: Int) = imageView.loadImageResource(res)

/** Shows the picture in the file at [path]; one that does not decode leaves the view empty. */
internal fun ImageView.loadImageFromFileUrl(path: String) = setImageBitmap(BitmapFactory.decodeFile(path))
