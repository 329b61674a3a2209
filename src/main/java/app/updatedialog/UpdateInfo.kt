/*
 * Holds one update notice: time, forced flag, texts and link.
 */
package app.updatedialog

class UpdateInfo(var timestamp:Long, val forced:Boolean, val title:String, val message:String, val link: String)
