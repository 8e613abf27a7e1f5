package overlay

import org.json.JSONArray

/**
 * One conversation of the overlay's list. A key missing from its JSON object reads as "".
 */
data class Conversation(
    val id: String,
    val displayTitle: String,
    val subtitle: String,
    val lastMessage: String,
    val icon: String
) {
    companion object {
        // Reads a JSON array of conversation objects.
        fun listFrom(json: String): List<Conversation> {
            val array = JSONArray(json)
            return (0 until array.length()).map { index ->
                val item = array.getJSONObject(index)
                Conversation(
                    item.optString("id"),
                    item.optString("displayTitle"),
                    item.optString("subtitle"),
                    item.optString("lastMessage"),
                    item.optString("icon")
                )
            }
        }
    }
}
