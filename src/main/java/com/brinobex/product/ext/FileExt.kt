/*
 * Helpers for creating, clearing and recursively deleting files and folders on disk, plus turning
 * a File into a Uri through UriUtil.
 */
package com.brinobex.product.ext

import android.net.Uri
import com.brinobex.product.util.UriUtil
import java.io.File

/**
 * 创建File 文件
 */
fun File.createFile() {
    val parentFile = this.parentFile
    parentFile.createFloder()
    // An existing file is removed first, so createNewFile makes a fresh empty file rather than
    // keeping old content.
    if (this.exists()) {
        this.delete()
    }
    this.createNewFile()
}

/**
 * 创建文件夹
 */
fun File.createFloder() {
    if (!this.exists()) {
        this.mkdirs()
    }
}

fun File.deleteAll() {
    when {
        !this.exists() -> {
        }
        this.isDirectory -> {
            // Children are removed depth-first because File.delete does not remove a non-empty
            // directory.
            this.listFiles()?.forEach {
                it.deleteAll()
            }
            this.delete()
        }
        this.isFile -> {
            this.delete()
        }
        else -> {
        }
    }
}

/**
 * 删除文件夹下所有文件
 */
fun File.deleteChild() {
    if (this.isDirectory && this.exists()) {
        this.listFiles()?.forEach {
            it.deleteAll()
        }
    }
}

/**
 *  生成uri
 */
fun File?.toUri(): Uri? {
    return if (this == null) {
        null
    } else {
        UriUtil.file2Uri(this)
    }
}
