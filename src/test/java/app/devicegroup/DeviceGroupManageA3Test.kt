package app.devicegroup

import cn.i4.control.ui.page.group_manage.state.DeviceGroupManageState
import cn.i4.frame.data.model.DeviceGroup
import org.burnoutcrew.reorderable.ItemPosition
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import ui.dialog.type.GroupDialogType

/** The state rules of the group-manage page: the name dialog and drag reordering. */
@RunWith(RobolectricTestRunner::class)
class DeviceGroupManageA3Test {

    private val home = DeviceGroup(id = 1, name = "Home", sort = 1)
    private val office = DeviceGroup(id = 2, name = "Office", sort = 2)
    private val lab = DeviceGroup(id = 3, name = "Lab", sort = 3)

    @Test
    fun editDialogStartsFromTheGroupNameAndAddDialogFromEmpty() {
        val typed = GroupNameUpdater("Lab 2")(GroupNameStateUpdate(lab)(DeviceGroupManageState()))
        assertEquals(GroupDialogType.Edit, typed.dialogType)
        assertEquals("Lab 2", typed.inputName)
        assertSame(lab, typed.editDeleteGroupData)

        val adding = AddGroupStateUpdate(typed)
        assertEquals(GroupDialogType.Add, adding.dialogType)
        assertEquals("", adding.inputName)
        assertEquals(GroupDialogType.Dismiss, DismissDialogStateUpdate(adding).dialogType)
    }

    @Test
    fun dragMovesAGroupAndAFailedSortPutsItBack() {
        val state = DeviceGroupManageState(deviceGroupList = arrayListOf(home, office, lab))
        val moved = MoveGroupStateUpdate(to = ItemPosition(2, 1), from = ItemPosition(0, 1))(state)
        assertEquals(listOf(office, lab, home), moved.deviceGroupList)
        val restored = SwapGroupStateUpdate(0, 2)(moved)
        assertEquals(listOf(home, office, lab), restored.deviceGroupList)
    }
}
