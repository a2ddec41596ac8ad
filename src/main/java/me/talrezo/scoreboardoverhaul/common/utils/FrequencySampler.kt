package me.talrezo.scoreboardoverhaul.common.utils

import java.util.LinkedList

class FrequencySampler(
    private val bufferSize: Int,
) {
    private val frequencyMap: MutableMap<String, LinkedList<Boolean>> = linkedMapOf()
    private val hitSet: MutableSet<String> = linkedSetOf()

    /**
     * Registers a hit for the given ID. Hits are buffered and committed for *every* ID,
     * on the next call of [tick].
     */
    fun addHit(id: String) {
        hitSet.add(id)
    }

    /**
     * 1) Forces all IDs to be a specific length (bufferSize), filling lists with zeroes if needed
     * 2) Shifts entries over by one
     * 3) Commits the buffered hits
     */
    fun tick() {
        // Known IDs without a new hit still shift in a false.
        for (id in (frequencyMap.keys + hitSet).toSet()) {
            val frequencyList = frequencyMap.getOrPut(id) { LinkedList() }
            while (frequencyList.size < bufferSize) {
                frequencyList.add(false)
            }

            // Padding guarantees at least bufferSize entries, so popping the oldest and adding one
            // keeps the length at bufferSize. This needs bufferSize of at least 1, because popping
            // an empty list throws.
            frequencyList.pop()

            val wasHit = hitSet.contains(id)
            frequencyList.add(wasHit)
        }

        hitSet.clear()
    }

    fun clearFrequency(id: String) {
        frequencyMap.remove(id)
        hitSet.remove(id)
    }

    /**
     * @return Frequency of "true" values in the brief past.
     */
    fun getFrequency(id: String): Int {
        val list = frequencyMap[id] ?: return 0
        val frequency = list.count { it }

        if (frequency == 0) {
            // Reading an ID with no recorded hits drops it, so later ticks stop shifting it.
            frequencyMap.remove(id)
        }

        return frequency
    }

    fun clear() {
        frequencyMap.clear()
        hitSet.clear()
    }

    fun isAboveThreshold(id: String, threshold: Float): Boolean {
        val frequency = getFrequency(id)
        println("frequency $id: $frequency of $bufferSize; (${(frequency.toFloat() / bufferSize)} > $threshold)")
        // With 5 hits and bufferSize 20, this compares 0.25 to the threshold.
        return (frequency.toFloat() / bufferSize) > threshold
    }
}
