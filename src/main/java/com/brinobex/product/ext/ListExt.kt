package com.brinobex.product.ext

import com.brinobex.product.util.ProductUtil

/**
 * 验证当前集合是否当前位置存在数据
 */
fun <T> Collection<T>.hasPosition(position:Int)=
    ProductUtil.hasPosition(size, position)
