/*
 * Lets the user replace their avatar. A tap asks for storage read permission if it is missing,
 * then opens the gallery. The picked image is shown as a preview, its file path is kept for
 * AvatarController to read through getHeaderUrl, and the upload starts. A finished upload reaches
 * onStart, which broadcasts HeadRefreshBus and closes the screen.
 */
package com.quanorio.client.mefragment.accountset.setting

import android.Manifest
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Bundle
import android.provider.MediaStore
import android.support.v4.app.ActivityCompat
import android.support.v4.content.ContextCompat
import android.view.View
import android.widget.Button
import com.quanorio.client.R
import com.quanorio.client.base.BaseQuanorioActivity
import com.quanorio.client.been.busbeen.HeadRefreshBus
import com.quanorio.client.mefragment.accountset.setting.avatar.AvatarController
import com.quanorio.client.mefragment.accountset.setting.avatar.AvatarView
import com.quanorio.client.weight.myImageView
import com.selnovan.cuplibrary.weight.util.inject.ActivityHelper
import com.selnovan.cuplibrary.weight.util.inject.LayoutInject
import com.selnovan.cuplibrary.weight.util.inject.ViewInject
import org.greenrobot.eventbus.EventBus

/**
 * 设置头像: picks a picture from the gallery and uploads it; on success the new photo is stored by
 * the model and HeadRefreshBus tells the screens that show it.
 */
@LayoutInject(R.layout.activity_me_header_image_set)
class MeHeaderImageSetActivity : BaseQuanorioActivity(), AvatarView {
    @ViewInject(R.id.iv_head_set)
    private var headImageView: myImageView? = null
    @ViewInject(R.id.submit)
    private var pickButton: Button? = null

    /**
     * It is created and started in onCreate and detached in onDestroy. onActivityResult relies on
     * it being non-null.
     */
    private var presenter: AvatarController? = null
    // file path of the picked picture
    private var headerPath = ""

    /**
     * One code serves both the permission request and the gallery request, and each callback
     * checks it.
     */
    private val pickRequest = 1

    override fun getHeaderUrl(): String = headerPath

    override fun OnClick(view: View?) {
        view!!.setOnClickListener { v ->
            if (v.id == R.id.submit) {
                // Once permission has been granted, the tap goes straight to the gallery.
                // Otherwise the system dialog answers in onRequestPermissionsResult.
                if (ContextCompat.checkSelfPermission(context, Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                    ActivityCompat.requestPermissions(this, arrayOf(Manifest.permission.READ_EXTERNAL_STORAGE), pickRequest)
                } else {
                    pickImage()
                }
            }
        }
    }

    private fun pickImage() {
        startActivityForResult(Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI), pickRequest)
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // The gallery opens only if the first permission was granted. A denial, or an empty result
        // from a cancelled dialog, does nothing.
        if (requestCode == pickRequest && grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_GRANTED) pickImage()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        val uri = data?.data
        // A cancelled pick, a foreign request code or a result without a URI leaves the current
        // avatar as it is.
        if (requestCode != pickRequest || resultCode != RESULT_OK || uri == null) return
        // headerPath is set before upload, because the controller reads it through getHeaderUrl.
        // If no path is found, the method returns before the preview and the upload.
        headerPath = filePath(uri) ?: return
        headImageView!!.setImageURI(uri)
        presenter!!.upload()
    }

    // The picture's file path, read from the media store
    private fun filePath(uri: Uri): String? {
        // A file URI already carries its path. Any other URI is looked up in the media store's
        // DATA column.
        if (uri.scheme == "file") return uri.path
        // use closes the cursor even on the early return inside. A query that returns null or has
        // no rows ends in the null below.
        contentResolver.query(uri, arrayOf(MediaStore.Images.Media.DATA), null, null, null)?.use { cursor ->
            if (cursor.moveToFirst()) return cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA))
        }
        return null
    }

    /**
     * Other screens that show the avatar reload it on HeadRefreshBus. The event is posted before
     * finish, so it goes out before the screen closes.
     */
    override fun onStart(o: Any) {
        EventBus.getDefault().post(HeadRefreshBus())
        finish()
    }

    override fun onNext(o: Any) {
    }

    override fun onFinish(o: Any) {
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        ActivityHelper.inject(this)
        initTitleViews()
        titleView.text = "设置头像"
        pickButton!!.text = "从相册选择"
        // Until a new picture is picked, the preview shows the photo stored under "kxHeadPhoto".
        accountManager.loadImage(context, headImageView, accountManager.getStoredString(context, "kxHeadPhoto"))
        presenter = AvatarController()
        presenter!!.attachView(this)
        presenter!!.start(context)
        // The listener is attached after the presenter, so a tap can never reach a null presenter.
        OnClick(pickButton)
    }

    override fun onDestroy() {
        super.onDestroy()
        // The null check keeps a second onDestroy, or a failed onCreate, from throwing.
        if (presenter != null) {
            presenter!!.detachView()
            presenter = null
        }
    }
}
