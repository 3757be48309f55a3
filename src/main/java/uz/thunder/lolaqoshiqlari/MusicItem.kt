/*
 * One list row's data: title, artist, time text and an image resource id.
 */
package uz.thunder.lolaqoshiqlari

data class MusicItem(val name: String, val musician: String, val time: String, val image: Int)
