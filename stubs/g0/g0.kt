// Stand-in for the media library's decoder counters.
package g0

class d_2
