/*
 * Builds the feedback page, where the user types an opinion and a contact, attaches up to five
 * pictures, and sends the result through FeedbackViewModel. FeedbackRoute collects the view
 * model's FeedbackUIState and passes it to the stateless FeedbackScreen, which lays out
 * FeedbackFormWithImages, FeedbackForm and RequiredTextField. User actions come back up as
 * lambdas. Text edits and photo removal become state updates on the view model. Submission is
 * checked here first and then runs viewModel.submit() on the IO dispatcher. Adding a photo goes
 * through a media-permission dialog, then the system document picker, and ImagePickedHandler adds
 * the chosen file's path to the form.
 */
package app.feedback

import android.Manifest
import android.content.Intent
import android.net.Uri
import android.os.Build
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.LazyVerticalGrid
import androidx.compose.foundation.lazy.grid.itemsIndexed
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.viewModelScope
import cn.i4.remote.R
import cn.i4.setting.ui.page.feedback.FeedbackUIState
import cn.i4.setting.ui.page.feedback.FeedbackViewModel
import common.ClipboardHelper
import common.ResourceHelper
import app.ui.state.TitleBar
import app.ui.state.permissionDialog
import ui.dialog.LoadingDialog
import app.common.RequestCodes
import app.common.getActivity
import app.core.BaseActivity
import app.common.ResultFragment
import java.util.regex.Pattern
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import layout.VerticalScroll
import modifier.debounceClickable
import app.permission.PermissionRetryTrigger
import style.buttonBackground
import text.BodyText
import text.CaptionText
import text.TitleText
import theme.LocalColorScheme
import app.webview.ToastHelper
import app.defaults2.TextFieldLayout
import android.app.Activity
import com.blankj.utilcode.util.UriUtils

/**
 * Connects the view model to FeedbackScreen: it turns user actions into view model state updates,
 * checks input before submitting, and opens the image picker once the media permission step allows
 * it.
 */
@Composable
fun FeedbackRoute(
    viewModel: FeedbackViewModel = hiltViewModel()
) {
    val uiState = viewModel.uiState.collectAsState()
    val context = LocalContext.current
    // Filled in below once the permission request has been remembered
    var triggerState by remember {
        // Stays null until the permissionDialog call below has run once, so a tap on the add-photo
        // tile before then does nothing.
        mutableStateOf<PermissionRetryTrigger?>(null)
    }
    FeedbackScreen(
        uiState = uiState.value,
        submitFeedback = {
            val s = uiState.value

            val result = when {
                // The checks run in a fixed order and only the first failure shows a toast: empty
                // feedback, then empty contact, then a symbol in the feedback, then a symbol in
                // the contact.
                s.feedback.isEmpty() -> {
                    ToastHelper.showToast(R.string.setting_feedback_edit)
                    false
                }

                s.contact.isEmpty() -> {
                    ToastHelper.showToast(R.string.setting_feedback_contact_edit)
                    false
                }

                else -> {
                    // 注意点表情
                    if (Pattern.compile(
                            EMOJI_FILTER,
                            Pattern.CASE_INSENSITIVE
                        ).matcher(s.feedback).find()
                    ) {
                        // EMOJI_FILTER matches any Unicode "other symbol" character, so feedback
                        // such as "great ★" or text with a smiley emoji is rejected, while
                        // letters, digits and punctuation pass.
                        ToastHelper.showToast(R.string.setting_input_is_not_emoji)
                        false
                    } else if (Pattern.compile(
                            EMOJI_FILTER,
                            Pattern.CASE_INSENSITIVE
                        ).matcher(s.contact).find()
                    ) {
                        ToastHelper.showToast(R.string.setting_input_is_not_emoji)
                        false
                    } else {
                        true
                    }
                }
            }
            if (!result) return@FeedbackScreen

            viewModel.viewModelScope.launch(Dispatchers.IO) {
                // Runs in the view model's own scope, so the submission is not cancelled when this
                // composable leaves the screen.
                viewModel.submit()
            }
        },
        onFeedbackValueChange = {
            viewModel.updateState(FeedbackTextUpdateLambda(it))
        },
        onContactValueChange = {
            viewModel.updateState(ContactUpdateLambda(it))
        },
        deletePhoto = { index ->
            viewModel.updateState { state ->
                val list = ArrayList(viewModel.uiState.value.images)
                // The index comes from the grid position of the tapped tile; removing it shifts
                // later photos down by one, and the grid recomposes with the new indices.
                list.removeAt(index)
                state.copy(images = list)
            }
        },
        addPhoto = {
            triggerState?.increment()
        }
    )
    // permissionDialog returns the trigger that addPhoto uses. Reassigning it on every
    // recomposition keeps triggerState pointing at the current trigger.
    triggerState = permissionDialog(
        arrayOf(Manifest.permission.READ_MEDIA_IMAGES),
        false
    ) { granted ->
        // The media permission exists only on Android 13+; older versions open the picker without it.
        if (granted || Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU) {
            // A new handler is created for each request, and it captures the view model so the
            // picked path reaches the form state.
            val handler = ImagePickedHandler(viewModel)
            val activity = getActivity(context)
            // The picker is only launched when the hosting activity is a BaseActivity;
            // otherwise a granted permission silently opens nothing.
            if (activity is BaseActivity) {
                val intent = Intent(Intent.ACTION_OPEN_DOCUMENT)
                intent.addCategory(Intent.CATEGORY_OPENABLE)
                intent.type = "image/*"
                // The post-increment gives each launch its own code and moves the shared counter
                // forward, so results from earlier pickers are not matched to this handler.
                val requestCode = RequestCodes.nextCode++
                ResultFragment.Launcher.attach(
                    activity,
                    requestCode,
                    handler
                ).startActivityForResult(intent, requestCode)
            }
        }
    }
    // Shows or hides the loading dialog from the view model's loading flag, for example while
    // submit() is running.
    LoadingDialog(viewModel.loadingState.value.collectAsState().value)
}

/**
 * Stateless page layout: a title bar, then a scrolling column with the form and the submit button.
 * Every action goes back to the caller through the lambdas, and each one does nothing by default.
 */
@Composable
fun FeedbackScreen(
    uiState: FeedbackUIState,
    submitFeedback: () -> Unit = {},
    onFeedbackValueChange: (String) -> Unit  = {},
    onContactValueChange: (String) -> Unit = {},
    deletePhoto: (Int) -> Unit = {},
    addPhoto: () -> Unit = {},
) {
    Column(
        modifier = Modifier
            .fillMaxSize()
            .background(LocalColorScheme.current.background)
    ) {
        TitleBar(title = stringResource(id = R.string.setting_feedback_title))
        VerticalScroll {
            uiState.run {
                // The fields of uiState are read inside run, so feedback, contact and images come
                // from the state passed in.
                FeedbackFormWithImages(
                    feedback = feedback,
                    contact = contact,
                    images = images,
                    onFeedbackValueChange = onFeedbackValueChange,
                    onContactValueChange = onContactValueChange,
                    deletePhoto = deletePhoto,
                    addPhoto = addPhoto,

                    )
            }
            // The submit button is a styled text. Modifier order matters: the outer padding sets
            // its margins, the background is drawn, then the shape is clipped, and the inner
            // vertical padding sets its height.
            TitleText(
                text = stringResource(id = R.string.setting_feedback_submit),
                color = LocalColorScheme.current.onPrimary,
                textAlign = TextAlign.Center,
                modifier = Modifier
                    .padding(start = 80.dp, top = 66.dp, end = 80.dp, bottom = 80.dp)
                    .fillMaxWidth()
                    .buttonBackground()
                    .clip(CircleShape)
                    .debounceClickable(onClick = submitFeedback)
                    .padding(vertical = 13.dp)
            )
        }
    }
}

/**
 * The two text inputs. Each one only shows the value passed in and reports changes through its
 * callback, so the caller owns the text.
 */
@Composable
fun FeedbackForm(
    feedback: String,
    contact: String,
    onFeedbackValueChange: (String) -> Unit  = {},
    onContactValueChange: (String) -> Unit = {},
) {
    // The counter on the right is the current length followed by a suffix string: 37 typed
    // characters show "37" and then the suffix, next to the 200 limit given to the field below.
    RequiredTextField(
        startText = stringResource(id = R.string.setting_feedback_opinion),
        endText = feedback.length.toString() + stringResource(id = R.string.setting_feedback_count)
    )

    TextFieldLayout(
        value = feedback,
        onValueChange = onFeedbackValueChange,
        modifier = Modifier
            .padding(top = 16.dp)
            .fillMaxWidth()
            .height(115.dp),
        modifierTextField = Modifier.fillMaxHeight(),
        alignment = Alignment.TopStart,
        padding = PaddingValues(10.dp),
        inputHintText = stringResource(id = R.string.setting_feedback_hint),
        endContent = {
            if (feedback.isNotEmpty()) {
                // The clear icon appears only while there is text, and tapping it sends an empty
                // string through the normal change callback.
                Image(
                    painter = painterResource(id = R.drawable.public_svg_rubbish),
                    contentDescription = null,
                    modifier = Modifier
                        .debounceClickable(onClick = {
                            onFeedbackValueChange("")
                        })
                        .size(34.dp)
                        .padding(8.dp)
                )
            }
        },
        fontSize = 16.sp,
        maxLines = Int.MAX_VALUE,
        maxLength = 200
    )

    RequiredTextField(
        modifier = Modifier
            .padding(
                top = 30.dp,
            ),
        startText = stringResource(id = R.string.setting_feedback_contact)
    )

    // Single-line contact field, 46dp high, limited to 50 characters, with no clear button.
    TextFieldLayout(
        value = contact,
        onValueChange = onContactValueChange,
        modifier = Modifier
            .padding(top = 16.dp)
            .fillMaxWidth()
            .height(46.dp),
        inputHintText = stringResource(id = R.string.setting_feedback_contact_hint),
        fontSize = 16.sp,
        maxLength = 50
    )
}

/**
 * Card that wraps FeedbackForm with a link to the QQ group, a photo counter and a five-column
 * photo grid that ends with an add tile.
 */
@Composable
fun FeedbackFormWithImages(
    feedback: String,
    contact: String,
    images: List<String>,
    onFeedbackValueChange: (String) -> Unit  = {},
    onContactValueChange: (String) -> Unit = {},
    deletePhoto: (Int) -> Unit = {},
    addPhoto: () -> Unit = {},
) {
    // Read here because the QQ click handler needs a Context to start an activity.
    val context = LocalContext.current
    Column(
        modifier = Modifier
            .fillMaxWidth(1f)
            .padding(top = 14.dp)
            .background(LocalColorScheme.current.cardBackground)
            .padding(top = 16.dp)
            .padding(horizontal = 18.dp)
    ) {
        FeedbackForm(
            feedback = feedback,
            contact = contact,
            onFeedbackValueChange = onFeedbackValueChange,
            onContactValueChange = onContactValueChange
        )

        // QQ 群聊信息
        CaptionText(
            text = stringResource(id = R.string.setting_feedback_qq),
            color = LocalColorScheme.current.primary,
            fontWeight = FontWeight.Medium,
            modifier = Modifier
                .padding(top = 10.dp)
                .align(Alignment.End)
                .debounceClickable(onClick = {
                    val intent = Intent()
                    intent.data =
                        Uri.parse("mqqopensdkapi://bizAgent/qm/qr?url=http%3A%2F%2Fqm.qq.com%2Fcgi-bin%2Fqm%2Fqr%3Ffrom%3Dapp%26p%3Dandroid%26jump_from%3Dwebapi%26k%3DQQ_GROUP_KEY_PLACEHOLDER")
                    val opened = try {
                        // startActivity throws if no installed app handles this URI, and any
                        // exception counts as a failure.
                        context.startActivity(intent)
                        true
                    } catch (e: Exception) {
                        false
                    }
                    // QQ could not be opened: copy the group info instead
                    if (!opened) {
                        ClipboardHelper.copyText(ResourceHelper.getString(R.string.public_feedback_qq3, null))
                        ToastHelper.showToast(R.string.public_copy_to_paste_board)
                    }
                })
        )
        // The photo heading is optional, so no required marker is shown, and its counter shows the
        // number of attached images.
        RequiredTextField(
            modifier = Modifier
                .padding(top = 30.dp),
            isRequired = false,
            startText = stringResource(id = R.string.setting_feedback_img_title),
            endText = images.size.toString() + stringResource(id = R.string.setting_feedback_img_count)
        )
        // There are five fixed columns and scrolling is turned off, so all tiles must fit the
        // fixed 178dp height.
        LazyVerticalGrid(
            columns = GridCells.Fixed(5),
            modifier = Modifier
                .padding(top = 14.dp)
                .height(178.dp)
                .fillMaxWidth(),
            userScrollEnabled = false
        ) {
            // Each photo tile reports its own index back through deletePhoto.
            itemsIndexed(images) { index, image ->
                PhotoItemContent(
                    image = image,
                    onDelete = {
                        deletePhoto(index)
                    }
                )
            }
            // The add tile is shown only below five images. With 3 photos the grid shows 3 photo
            // tiles and 1 add tile; with 5 photos there is no add tile.
            if (images.size < 5) {
                item(content = addPhotoItem(addPhoto))
            }
        }
    }
}

/**
 * Label row for a field: the text on the left, a required marker only when isRequired is true, and
 * an optional counter pushed to the right end.
 */
@Composable
fun RequiredTextField(
    modifier: Modifier = Modifier,
    isRequired: Boolean = true,
    startText: String,
    endText: String? = null
) {
    Row(
        modifier = modifier.fillMaxWidth()
    ) {
        BodyText(
            text = startText,
            color = LocalColorScheme.current.textPrimary
        )
        if (isRequired) {
            BodyText(
                text = stringResource(id = R.string.setting_feedback_required),
                color = LocalColorScheme.current.error
            )
        }
        // The weighted spacer takes all free width, so endText is drawn against the right edge
        // whatever the label's length.
        Spacer(modifier = Modifier.weight(1f))
        endText?.let {
            BodyText(
                text = endText,
                color = LocalColorScheme.current.textPrimary
            )
        }
    }
}

/**
 * The pattern matches one or more characters of the Unicode "So" (other symbol) category.
 * Submission uses find(), so one such character anywhere in the text is enough to reject it.
 */
internal const val EMOJI_FILTER = "\\p{So}+"

/** Adds the picture the system picker returned (as a local file path) to the feedback form. */
class ImagePickedHandler(private val viewModel: FeedbackViewModel) : (Int, Intent?) -> Unit {
    override fun invoke(resultCode: Int, data: Intent?) {
        // A cancelled picker or any non-OK result leaves the form unchanged.
        if (resultCode != Activity.RESULT_OK) return
        val uri = data?.data ?: return
        // The content URI is turned into a file, and the file's absolute path is what the form
        // stores; if no file can be resolved, nothing is added.
        val file = UriUtils.uri2File(uri) ?: return
        // The photo limit is not checked here; the limit of five comes only from hiding the add
        // tile.
        AddPhotoLambda(viewModel).invoke(file.absolutePath)
    }
}
