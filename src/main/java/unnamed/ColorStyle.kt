/*
 * Groups four colors and a line width for drawing, each color a packed ARGB int.
 */
package unnamed

import androidx.annotation.ColorInt

data class ColorStyle(
    @ColorInt var normalColor:Int,  //正常颜色
    @ColorInt var fillColor:Int,    //填充颜色
    @ColorInt var hitColor:Int,     //提示颜色
    @ColorInt var errorColor:Int,   //错误颜色
    var lineWidth:Float //线宽
) {
    /**
     * The same decoded separator comes before the fill, error and width values, and a different
     * one comes before the hit color.
     */
    override fun toString(): String {
        return "${StringDecoder.decode("RzE/Ib90xP0JbyVi86rbTw==")}$normalColor${StringDecoder.decode("AC1Wqk+QRy4EZs/vMRkuxQ==")}$fillColor${StringDecoder.decode("pO+KvynF/5C5vhUIVyjDGw==")}$hitColor${StringDecoder.decode("AC1Wqk+QRy4EZs/vMRkuxQ==")}$errorColor${StringDecoder.decode("AC1Wqk+QRy4EZs/vMRkuxQ==")}$lineWidth)"
    }
}
