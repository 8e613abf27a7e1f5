// Stand-in for a library event.
package E0

class E
