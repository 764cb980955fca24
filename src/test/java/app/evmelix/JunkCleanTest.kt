/*
 * Drives JunkCleanActivity end to end under Robolectric. It creates one file per junk type on
 * external storage, starts the screen, and polls the main looper until the scan enables the clean
 * button. It then checks each type's files, sizes and row text in the shared EvmeLixModel, and
 * that an out-of-range select only fires onChanged. Last, it checks that cleaning deletes every
 * file, sums the freed sizes in the status, and keeps only the cache file's copy in trash, with a
 * recycle record.
 */
package app.evmelix

import android.os.Environment
import android.os.Looper
import android.text.format.Formatter
import android.widget.Button
import android.widget.LinearLayout
import android.widget.TextView
import app.ServiceFactory
import cm.logic.utils.DateUtil
import com.alvaza.cmwifi.main.new_clean.JunkCleanActivity
import com.red.flame.wifi.daziban.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import util.FileScanner
import util.RecycleStore
import java.io.File
import java.io.RandomAccessFile

@RunWith(RobolectricTestRunner::class)
class JunkCleanTest {
    @Test
    fun screenScansFiveTypesAndCleansThem() {
        val root = Environment.getExternalStorageDirectory()
        // One file of each type: 0 cache, 1 apk, 2 log, 3 temp, 4 big.
        val sizes = listOf(100L, 200L, 300L, 400L, FileScanner.BIG_SIZE)
        // Each path is made absolute and its folders are created. setLength gives the file its
        // size without writing data, and big.bin sits exactly at BIG_SIZE, the lower bound of type
        // 4.
        val files = listOf("a/cache/c.dat", "x.apk", "y.log", "z.tmp", "big.bin").mapIndexed { i, p ->
            File(root, p).absoluteFile.apply { parentFile!!.mkdirs(); RandomAccessFile(this, "rw").use { it.setLength(sizes[i]) } }
        }
        val screen = Robolectric.buildActivity(JunkCleanActivity::class.java).setup().get()
        // The cast gives access to model-only members such as apkFiles and todayTrashDir.
        val model = ServiceFactory.getInstance().createInstance(EvmeLixService::class.java) as EvmeLixModel
        val clean = screen.findViewById<Button>(R.id.btn_clean)
        val end = System.currentTimeMillis() + 10_000
        // Idles the main looper every 20 ms so scan callbacks get delivered, until the button is
        // enabled or 10 seconds pass.
        while (!clean.isEnabled && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
        val rows = screen.findViewById<LinearLayout>(R.id.ll_junk_types)
        for (type in 0..4) {
            // Each type found only its own file; x.apk, for example, is not also counted as big.
            assertEquals(listOf(files[type].path), model.getFilesByType(type).map { it.path })
            assertEquals(sizes[type], model.getSizeByType(type))
            assertTrue((rows.getChildAt(type) as TextView).text.endsWith(Formatter.formatFileSize(screen, sizes[type])))
        }
        // Out of range: no file changes, listeners still hear onChanged.
        var changed = 0
        model.addLifecycleListener(object : EvmeLixListener() {
            override fun onChanged() {
                changed++
            }
        }, screen)
        // Type 1 holds one file, so item index 1 is past its end.
        model.setSelectByItem(1, 1)
        assertTrue(changed == 1 && model.apkFiles.single().isSelect)

        clean.performClick()
        // The expected total is 100+200+300+400+BIG_SIZE, the sum of every onDeleted report.
        assertEquals(screen.getString(R.string.junk_cleaned, Formatter.formatFileSize(screen, sizes.sum())),
            screen.findViewById<TextView>(R.id.tv_junk_status).text.toString())
        files.forEach { assertFalse(it.exists()) }
        // The cache file's copy stays in today's trash folder and is recorded; the others are gone.
        val copy = model.todayTrashDir + "c.dat"
        assertEquals(listOf("c.dat"), File(model.todayTrashDir).list()!!.toList())
        assertEquals(100L, File(copy).length())
        // The line follows RecycleStore's format: today's midnight as the delete date, the copy
        // path, the original path and 100 bytes.
        assertEquals("${DateUtil.getTimeMillisForToday(0, 0, 0)}\t$copy\t${files[0].path}\t100\n", RecycleStore.file().readText())
    }
}
