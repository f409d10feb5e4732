// Stand-in (Expo modules core): a task's host and request, and the block a suspended task runs on the IO dispatcher.
package app.filesystem.options

class TaskHost

class TaskRequest

fun runTaskBlock(request: TaskRequest, host: TaskHost) {}
