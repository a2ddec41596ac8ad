// Stand-in for the YACL 3 config screen library (not served by any registry here): the builders
// this mod calls. An option holds its binding (default, getter, setter), a pending value that
// starts from the getter, listeners fired when the pending value changes, and its availability.
// Saving the screen applies each changed pending value through its setter.
package dev.isxander.yacl3.api

import dev.isxander.yacl3.api.controller.ControllerBuilder
import net.minecraft.client.gui.screens.Screen
import net.minecraft.network.chat.Component

class YetAnotherConfigLib(val title: Component, val categories: List<ConfigCategory>) {
    fun generateScreen(parent: Screen?): Screen = YACLScreen(this, parent)

    class Builder {
        private var title = Component.empty()
        private val categories = mutableListOf<ConfigCategory>()

        fun title(title: Component) = apply { this.title = title }
        fun category(category: ConfigCategory) = apply { categories += category }
        fun build() = YetAnotherConfigLib(title, categories)
    }

    companion object {
        @JvmStatic
        fun createBuilder() = Builder()
    }
}

/** The generated screen: lists the options of every category and group, and saves them. */
class YACLScreen(val config: YetAnotherConfigLib, val parent: Screen?) : Screen(config.title) {
    val options: List<Option<*>>
        get() = config.categories.flatMap { category -> category.options + category.groups.flatMap { it.options } }

    /**
     * Only applies each changed option through its setter; YACL's own screen, when saving, also
     * runs the config's save function, which this stub's builder has no way to set.
     */
    fun save() = options.forEach { it.applyValue() }
}

/** The options outside any group come first, then the groups. */
class ConfigCategory(val name: Component, val options: List<Option<*>>, val groups: List<OptionGroup>) {
    class Builder {
        private var name = Component.empty()
        private val options = mutableListOf<Option<*>>()
        private val groups = mutableListOf<OptionGroup>()

        fun name(name: Component) = apply { this.name = name }
        fun options(options: Collection<Option<*>>) = apply { this.options += options }
        fun group(group: OptionGroup) = apply { groups += group }
        fun build() = ConfigCategory(name, options, groups)
    }

    companion object {
        @JvmStatic
        fun createBuilder() = Builder()
    }
}

class OptionGroup(val name: Component, val options: List<Option<*>>) {
    class Builder {
        private var name = Component.empty()
        private val options = mutableListOf<Option<*>>()

        fun name(name: Component) = apply { this.name = name }
        fun options(options: Collection<Option<*>>) = apply { this.options += options }
        fun build() = OptionGroup(name, options)
    }

    companion object {
        @JvmStatic
        fun createBuilder() = Builder()
    }
}

class OptionDescription(val text: Component) {
    companion object {
        @JvmStatic
        fun of(text: Component) = OptionDescription(text)
    }
}

class Option<T>(
    val name: Component,
    val description: OptionDescription?,
    val defaultValue: T,
    private val getter: () -> T,
    private val setter: (T) -> Unit,
    private val listeners: List<(Option<T>, T) -> Unit>,
    available: Boolean,
) {
    lateinit var controller: ControllerBuilder<T>
        private set
    private var pending: T = getter()
    var isAvailable = available
        private set

    fun pendingValue() = pending

    fun setAvailable(available: Boolean) {
        isAvailable = available
    }

    /** Sets the pending value, as the option's widget does, and tells the listeners. */
    fun requestSet(value: T) {
        if (value == pending) return
        pending = value
        listeners.forEach { it(this, value) }
    }

    fun changed() = pending != getter()

    fun applyValue(): Boolean {
        if (!changed()) return false
        setter(pending)
        return true
    }

    class Builder<T> {
        private var name = Component.empty()
        private var description: OptionDescription? = null
        private var binding: Triple<T, () -> T, (T) -> Unit>? = null
        private var controller: ((Option<T>) -> ControllerBuilder<T>)? = null
        private val listeners = mutableListOf<(Option<T>, T) -> Unit>()
        private var available = true

        fun name(name: Component) = apply { this.name = name }
        fun description(description: OptionDescription) = apply { this.description = description }
        fun binding(default: T, getter: () -> T, setter: (T) -> Unit) = apply { binding = Triple(default, getter, setter) }
        fun controller(controller: (Option<T>) -> ControllerBuilder<T>) = apply { this.controller = controller }
        fun addListener(listener: (Option<T>, T) -> Unit) = apply { listeners += listener }
        fun available(available: Boolean) = apply { this.available = available }

        fun build(): Option<T> {
            val (default, getter, setter) = binding!!
            return Option(name, description, default, getter, setter, listeners, available)
                .also { it.controller = controller!!(it) }
        }
    }

    companion object {
        @JvmStatic
        fun <T> createBuilder() = Builder<T>()
    }
}
