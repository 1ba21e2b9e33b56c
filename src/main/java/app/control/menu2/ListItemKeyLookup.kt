/*
 * Index-to-key function: reads items at the index, then returns null for every index.
 */
package app.control.menu2

class ListItemKeyLookup(
	private val items: List<*>,
) :  (Int) -> Any? {
	override fun invoke(
		data: Int,
	): Any? {
		items[data]

		return  null
	}
}
