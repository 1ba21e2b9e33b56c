/*
 * Drives the avatar flow through the app's real screens. The account page opens the picker, a
 * tapped photo opens the crop route, and confirming the crop uploads the image and returns to the
 * account. Before each test, one red PNG is written to app storage and listed by a fake MediaStore
 * images provider, which reads the shared photos list in the companion. Each test signs in with
 * its own phone number, so accounts on the test backend never overlap.
 */
package app.choose

import android.Manifest
import android.content.ContentProvider
import android.content.ContentValues
import android.database.Cursor
import android.database.MatrixCursor
import android.graphics.Bitmap
import android.graphics.Color
import android.net.Uri
import android.provider.MediaStore
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.performClick
import app.functions.navigateWithPairArg
import cn.i4.photochoose.data.PhotoArgs
import cn.i4.remote.R
import cn.i4.remote.RouteTest
import java.io.File
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/**
 * Area A9, avatar: Media_Choose (the gallery, here a MediaStore provider the test fills) and Media_Tailor (crop, then
 * Setting_Account uploads the avatar to the backend stand-in).
 */
class MediaRoutesTest : RouteTest() {
    /** The images table of the MediaStore, with the columns the app's query reads. */
    class Gallery : ContentProvider() {
        override fun onCreate() = true
        /**
         * Projection, selection and sort are ignored. Every query returns one row per file in
         * photos, with its path and a 64 by 64 size that matches the bitmap written in gallery().
         */
        override fun query(uri: Uri, projection: Array<out String>?, selection: String?, args: Array<out String>?, sort: String?): Cursor =
            MatrixCursor(arrayOf(MediaStore.Images.Media.DATA, "width", "height")).apply { photos.forEach { addRow(arrayOf(it.path, 64, 64)) } }
        /**
         * The provider is read-only: inserts return null, and updates and deletes report zero
         * rows.
         */
        override fun getType(uri: Uri): String? = null
        override fun insert(uri: Uri, values: ContentValues?): Uri? = null
        override fun delete(uri: Uri, selection: String?, args: Array<out String>?) = 0
        override fun update(uri: Uri, values: ContentValues?, selection: String?, args: Array<out String>?) = 0
    }

    private fun text(id: Int) = RuntimeEnvironment.getApplication().getString(id)
    /** Taps [label] as a user does: the app's clicks ignore a tap within 400 ms of the last one. */
    private fun click(label: String) {
        // A 450 ms pause stays 50 ms above the 400 ms window, so no tap is dropped.
        Thread.sleep(450)
        compose.onNode(hasText(label) and hasClickAction()).performClick()
    }

    /** Signs in, then waits until the sign-in screens have closed and home shows again. */
    private fun signInAtHome(phone: String) {
        signIn(phone)
        waitFor("home after the sign-in") { nav.currentDestination?.route == "Main_Home" }
    }

    @Before
    fun gallery() {
        val app = RuntimeEnvironment.getApplication()
        val dir = File(app.filesDir, "DCIM/Camera").apply { mkdirs() }
        // photos lives in the companion because Robolectric creates the provider itself. The
        // provider can only reach the list through that shared state.
        photos = listOf(File(dir, "avatar.png").apply {
            outputStream().use { Bitmap.createBitmap(64, 64, Bitmap.Config.ARGB_8888).apply { eraseColor(Color.RED) }.compress(Bitmap.CompressFormat.PNG, 100, it) }
        })
        // Registers Gallery under the MediaStore authority, so the app's image query is answered
        // by it.
        Robolectric.setupContentProvider(Gallery::class.java, MediaStore.AUTHORITY)
        // Granting read access up front keeps the app from asking for permission partway through
        // the flow.
        shadowOf(app).grantPermissions(Manifest.permission.READ_MEDIA_IMAGES)
    }

    @Test
    fun chooseFromAlbumPicksAPhotoForTheCrop() {
        signInAtHome("13730000011")
        open("Setting_Account")
        click(text(R.string.setting_account_header))
        click(text(R.string.setting_header_album))
        waitFor("Media_Choose") { nav.currentDestination?.route == "Media_Choose" }
        // Checked as soon as the route opens: the account page must have replaced the global
        // picker arguments before navigating.
        assertEquals(PhotoArgs(1, true), PhotoArgs.args)

        val photo = photos[0].path
        // The grid labels each photo with its file path as the content description, which is how
        // the tile is found. The wait covers the provider query and the grid load.
        waitFor("the gallery's photo") { compose.onAllNodes(androidx.compose.ui.test.hasContentDescription(photo)).fetchSemanticsNodes().isNotEmpty() }
        compose.onNodeWithContentDescription(photo).performClick()

        waitFor("Media_Tailor") { nav.currentDestination?.route == "Media_Tailor" }
        // The chosen file's path travels to the crop route as its file_path argument.
        assertEquals(photo, nav.currentBackStackEntry?.arguments?.getString("file_path"))
    }

    @Test
    fun cropUploadsTheAvatarAndReturnsToTheAccount() {
        signInAtHome("13730000012")
        open("Setting_Account")
        // Opens the crop route directly with the photo's path, skipping the picker that the
        // previous test covers.
        compose.runOnUiThread { nav.navigateWithPairArg("Media_Tailor", "file_path" to photos[0].path) }
        compose.waitForIdle()

        click(text(R.string.public_choose))

        waitFor("back on Setting_Account") { nav.currentDestination?.route == "Setting_Account" }
        // The upload sends the image as a data URI, so the backend's stored avatar starts with
        // data:image/.
        waitFor("the avatar at the stand-in") { backend.accounts["13730000012"]!!.headFace.startsWith("data:image/") }
        // Reads the stored login to learn the signed-in user's id for the profile lookup below.
        val userId = runBlocking(Dispatchers.IO) { component.provideLoginInfoDaoProvider.get().queryByUserId(1) }.userId
        // The local profile is updated after the upload, so this waits until its avatar equals the
        // backend's.
        waitFor("the stored profile's avatar") {
            runBlocking(Dispatchers.IO) { component.provideUserInfoDaoProvider.get().queryByUserId(userId) }.firstOrNull()?.headFace ==
                backend.accounts["13730000012"]!!.headFace
        }
    }

    @Test
    fun quittingTheCropUploadsNothing() {
        signInAtHome("13730000013")
        open("Setting_Account")
        compose.runOnUiThread { nav.navigateWithPairArg("Media_Tailor", "file_path" to photos[0].path) }
        compose.waitForIdle()

        click(text(R.string.public_quit))

        waitFor("back on Setting_Account") { nav.currentDestination?.route == "Setting_Account" }
        // Quitting the crop must leave the account's avatar empty on the backend.
        assertTrue(backend.accounts["13730000013"]!!.headFace.isEmpty())
    }

    companion object {
        var photos: List<File> = emptyList()
    }
}
