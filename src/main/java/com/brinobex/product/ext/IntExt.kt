/*
 * Int helpers for division that returns zero on a zero divisor, Float powers, range clamping, and
 * big-endian byte splitting for the hex and binary strings.
 */
package com.brinobex.product.ext

import kotlin.math.pow

/**
 * Integer division truncates, so 7.toDiv(2) is 3.
 */
fun Int.toDiv(other:Int):Int=
        if(other==0) 0  else this / other


fun Int.toDiv(other:Long):Long=
    if(other==0L) 0  else this / other

fun Int.pow(pow:Int):Float{
    return toFloat().pow(pow)
}

fun Int.pow(pow:Float):Float{
    return toFloat().pow(pow)
}


fun Int.toByteArray(maxwidth:Int):ByteArray{
    if(maxwidth>Int.SIZE_BYTES) return ByteArray(0)
    val value=ByteArray(maxwidth)
    for (i in value.indices)
    {
        // Takes the high byte first, so 0x1234.toByteArray(2) gives 0x12 then 0x34; a width above
        // four returns an empty array.
        value[i] = (this.shr(8 * (maxwidth - 1 - i)) and 0xff).toByte()
    }
    return value
}

fun Int.toHex(maxlength:Int=1):String= toHex(toByteArray(maxlength))
fun Int.toBinary(maxlength:Int=1):String= toBinaryString(toByteArray(maxlength))


/**
 *验证数据是否在范围内，如果不在范围内则返回最接近的边界值
 * @param min 最小边界值
 * @param max 最大边界值
 * @return 范围内的数据
 */
fun Int.compliance(min:Int, max:Int) :Int =
    when {
        this < min -> min
        this > max -> max
        else -> this
    }


fun Int.toDiv(other:Double):Double=
    if(other==0.0) 0.0  else this / other

fun Int.toDiv(other:Float):Float=
    if(other==0f) 0f  else this / other
