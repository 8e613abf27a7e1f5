// Stand-in for a library's task runner.
package M2

// o the runner, n the lock holder.
class d_2(@JvmField val o: Any?, @JvmField val n: Any?)
