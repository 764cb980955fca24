/*
 * Checks a GroupNode over three kinds of child item: total and checked sizes, the group's checked
 * state and its listener, and deleting the files behind each child.
 */
package app.file.tree

import app.file.tree.item.FileItem
import app.file.tree.item.MultiFileItem
import app.file.tree.item.NoIconFileItem
import java.io.File
import java.nio.file.Files
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import ui.widget.check.OnCheckedChangeListener

@RunWith(RobolectricTestRunner::class)
class FileTreeTest {
    @Test
    fun checkSizesAndDelete() {
        val dir = Files.createTempDirectory("tree").toFile()
        val f = (1..4).map { File(dir, "f$it").apply { writeText("x") } }
        val one = FileItem().apply { path = f[0].path; size = 1 }
        val multi = MultiFileItem().apply { addPath(f[1].path); addPath(f[2].path); size = 2 }
        val noIcon = NoIconFileItem().apply { path = f[3].path; size = 4 }
        val kids = listOf<ChildNode>(one, multi, noIcon)
        val told = mutableListOf<Boolean>()
        val group = GroupNode().apply { listener = OnCheckedChangeListener { told += it } }
        group.addChildren(kids)
        // The total is 1+2+4; because the sizes are distinct powers of two, every checked subset
        // has its own size.
        assertEquals(7L, group.totalSize)
        assertEquals(0L, group.checkedSize)

        // Checking the group checks every child, so the checked size reaches the full 7.
        group.isChecked = true
        assertTrue(kids.all { it.isChecked })
        assertEquals(7L, group.checkedSize)

        // Unchecking two of the three children clears the group's checked state, and 7 minus 2 and
        // 4 leaves 1.
        multi.setChecked(false, true)
        noIcon.setChecked(false, true)
        assertFalse(group.isChecked)
        // The listener heard only the change to false, not the direct check of the group earlier.
        assertEquals(listOf(false), told)
        assertEquals(1L, group.checkedSize)
        assertEquals(7L, group.totalSize)

        kids.forEach { it.delete() }
        // MultiFileItem deletes both of its paths, so all four files are gone.
        assertTrue(f.none { it.exists() })
    }
}
