// Stand-in for YACL 3's controller builders (not served by any registry here): each keeps the
// formatter the mod sets, and a slider its range and step, so a host can show the value.
package dev.isxander.yacl3.api.controller

import dev.isxander.yacl3.api.Option
import java.awt.Color
import net.minecraft.network.chat.Component

abstract class ControllerBuilder<T> {
    protected var formatter: (T) -> Component = { Component.literal(it.toString()) }

    fun format(value: T) = formatter(value)
}

class BooleanControllerBuilder : ControllerBuilder<Boolean>() {
    /** How the value is drawn; nothing is drawn here. */
    fun coloured(coloured: Boolean) = this

    companion object {
        @JvmStatic
        fun create(option: Option<Boolean>) = BooleanControllerBuilder()
    }
}

class ColorControllerBuilder : ControllerBuilder<Color>() {
    init {
        formatter = { Component.literal("#%08x".format(it.rgb)) }
    }

    /** Whether the picker edits alpha; the host sets any ARGB value. */
    fun allowAlpha(allowAlpha: Boolean) = this

    companion object {
        @JvmStatic
        fun create(option: Option<Color>) = ColorControllerBuilder()
    }
}

class EnumControllerBuilder<E : Enum<E>> : ControllerBuilder<E>() {
    /** The constants to cycle through; the host takes them from the value's own class. */
    fun enumClass(enumClass: Class<E>) = this
    fun formatValue(formatter: (E) -> Component) = apply { this.formatter = formatter }

    companion object {
        @JvmStatic
        fun <E : Enum<E>> create(option: Option<E>) = EnumControllerBuilder<E>()
    }
}

/** A slider: values from min to max in steps of step. */
open class SliderControllerBuilder<T : Number> : ControllerBuilder<T>() {
    var min: T? = null
        private set
    var max: T? = null
        private set
    var step: T? = null
        private set

    fun formatValue(formatter: (T) -> Component) = apply { this.formatter = formatter }
    fun range(min: T, max: T) = apply { this.min = min; this.max = max }
    fun step(step: T) = apply { this.step = step }
}

class IntegerSliderControllerBuilder : SliderControllerBuilder<Int>() {
    companion object {
        @JvmStatic
        fun create(option: Option<Int>) = IntegerSliderControllerBuilder()
    }
}

class FloatSliderControllerBuilder : SliderControllerBuilder<Float>() {
    companion object {
        @JvmStatic
        fun create(option: Option<Float>) = FloatSliderControllerBuilder()
    }
}
