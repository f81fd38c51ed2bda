/*
 * Long helpers for division that returns zero on a zero divisor, Float powers and range clamping.
 */
package com.brinobex.product.ext

import kotlin.math.pow

/**
 * Integer division truncates, so 7L.toDiv(2) is 3.
 */
fun Long.toDiv(other:Int):Long=
    if(other==0) 0  else this / other


fun Long.toDiv(other:Long):Long=
    if(other==0L) 0  else this / other

/**
 * Converts to Float first, so large values lose precision.
 */
fun Long.pow(pow:Int):Float{
    return toFloat().pow(pow)
}

fun Long.pow(pow:Float):Float{
    return toFloat().pow(pow)
}


/**
 *验证数据是否在范围内，如果不在范围内则返回最接近的边界值
 * @param min 最小边界值
 * @param max 最大边界值
 * @return 范围内的数据
 */
fun Long.compliance(min:Long, max:Long) :Long =
    when {
        this < min -> min
        this > max -> max
        else -> this
    }


fun Long.toDiv(other:Double):Double=
    if(other==0.0) 0.0  else this / other

fun Long.toDiv(other:Float):Float=
    if(other==0f) 0f  else this / other
