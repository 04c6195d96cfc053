package com.obnonor.videolibrary.ui.album.fragment

import android.Manifest
import android.content.Context
import android.database.Cursor
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Environment
import android.os.Handler
import android.os.Looper
import android.provider.MediaStore
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts.RequestMultiplePermissions
import androidx.core.content.ContextCompat
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.DividerItemDecoration
import com.obnonor.videolibrary.R
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import timber.log.Timber
import java.io.File
import java.util.Locale
import unnamed.Album
import unnamed.AlbumAdapter
import unnamed.AlbumBinding
import unnamed.AlbumViewModel
import unnamed.FolderType
import unnamed.LegacyMetadataReader
import unnamed.MainViewModel
import unnamed.ModelHelper
import unnamed.NavigationHelper
import unnamed.ScanType
import unnamed.ScopedMetadataReader
import unnamed.SortOrder
import unnamed.VideoFileHelper
import unnamed.VideoMetadata

/**
 * Fragment base para listagens de álbuns.
 */
abstract class AlbumFragment: Fragment() {

    private var binding: AlbumBinding?  = null
    private lateinit var mainViewModel: MainViewModel
    private lateinit var requestMultiplePermissionsLauncher: ActivityResultLauncher<Array<String>>
    lateinit var viewModel: AlbumViewModel
    private lateinit var adapter: AlbumAdapter

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = AlbumBinding.inflate(inflater, container, false)
        mainViewModel = ViewModelProvider(requireActivity())[MainViewModel::class.java]
        viewModel = ViewModelProvider(this)[AlbumViewModel::class.java]
        binding!!.viewModel = viewModel
        binding!!.lifecycleOwner = viewLifecycleOwner
        // The loading flag stays on until the first album list is observed.
        mainViewModel.loading.value = true
        return binding!!.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // binding is non-null only between onCreateView and onDestroyView. Every binding!! relies
        // on being called within that span.
        binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupRecyclerView()
        observeViewModel()
        requestPermissions()
    }

    /**
     * Configura o recyclerview com o adaptador de álbuns
     */
    private fun setupRecyclerView() {
        // Cria o adaptador passando a função de clique do album
        adapter = AlbumAdapter { _, album -> mainViewModel.loading.value = true; openAlbum(album) }
        binding!!.recyclerView.adapter = adapter
        // Adiciona um separo na lista
        val divider = DividerItemDecoration(context, DividerItemDecoration.VERTICAL)
        val dividerDrawable = ContextCompat.getDrawable(requireContext(), R.drawable.card_divider)!!
        divider.setDrawable(dividerDrawable)
        binding!!.recyclerView.addItemDecoration(divider)
    }

    /**
     * Observa o viewmodel para mudanças dos dados
     */
    private fun observeViewModel() {
        // Observa a lista de álbuns e atualiza o adaptador
        viewModel.albums.observe(viewLifecycleOwner) { list ->
            adapter.submitList(list)
            // Loading is cleared on every emission, including an empty list.
            mainViewModel.loading.value = false
        }
    }

    private fun openAlbum(album: Album) {
        // Albums typed VIDEOMP3, and audio-only albums, take the playlist branch. Every other
        // album navigates by path.
        if (FolderType.VIDEOMP3.typeName != album.type && (album.isVideo || !album.isAudio)) {
            val navController = findNavController()
            val bundle = bundleOf("albumPath" to album.path)
            NavigationHelper.navigate(navController, getNavActionId(album), bundle)
        } else {
            // A failure while querying or navigating is logged, and the user stays on the list.
            runCatching {
                val videos = VideoFileHelper.loadAlbumVideos(requireContext(), album.path!!, SortOrder.Filename, true, true, -1)
                videos.forEach { video ->
                    video.mimeType = "audio/mp3"
                    video.title = video.displayName
                }
                val navController = findNavController()
                val bundle = bundleOf("playList" to videos)
                NavigationHelper.navigate(navController, getNavActionId(album), bundle)
            }.onFailure { Timber.e(it, "Exception loading albums") }
        }
    }

    /**
     * Subclasses supply the navigation action. The default null is passed on to NavigationHelper
     * as is.
     */
    open fun getNavActionId(album: Album): Int? {
        return null
    }

    fun isExcluded(type: ScanType, album: Album): Boolean {
        // Only the VIDEO_COMPRESS scan drops pure video albums, and only those whose path lies
        // outside the storage prefix. The path must be non-null here.
        return type == ScanType.VIDEO_COMPRESS && album.isVideo && !album.isAudio
                && !album.path!!.startsWith(ModelHelper.getStoragePrefix())
    }

    /**
     * Solicita ao usuário permissões aparentemente essenciais para o funcionamento da aplicação.
     * Após a resposta do usuário, o método carrega a listagem de álbuns, se todas as permissões forem liberadas.
     * Se alguma permissão não for liberada, o método finaliza o app.
     */
    private fun requestPermissions() {
        requestMultiplePermissionsLauncher = registerForActivityResult(RequestMultiplePermissions()) { result ->
            if (result.values.isEmpty() || result.values.none { !it }) {
                // Todas as permissões foram liberadas
                loadAlbumsInBackground()
            } else {
                Toast.makeText(context, R.string.rationale_ask_again, Toast.LENGTH_LONG).show()
                // Fecha o aplicativo após um período
                Handler(Looper.getMainLooper()).postDelayed({
                    // This runs two seconds later, when the fragment may already be detached.
                    // requireActivity then throws, and the exception is only logged.
                    try { requireActivity().finish() } catch (e: Exception) { Timber.w(e, "User did not authorize use permissions") }
                }, 2000)
            }
        }
        // Liga a requisição de permissões
        requestMultiplePermissionsLauncher.launch(getPermissions())
    }

    private fun loadAlbumsInBackground() {
        // Tied to the view lifecycle, so the launched work is cancelled when the view is
        // destroyed. The scan reads storage, so it runs off the main thread.
        viewLifecycleOwner.lifecycleScope.launch {
            val context = requireContext()
            val albums = withContext(Dispatchers.IO) { scanAlbums(context, isScanAllowed()) }
            viewModel.albums.value = albums
        }
    }

    private fun scanAlbums(context: Context, allowAllFolders: Boolean): List<Album> {
        val albums: MutableList<Album> = arrayListOf()
        // Below Q, the external storage tree is walked on disk instead of querying MediaStore.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
            val rootFile = Environment.getExternalStorageDirectory()
            val foundPaths = mutableSetOf<String>()
            scanDirectory(rootFile, albums, foundPaths, allowAllFolders, context)
            return albums
        }
        return queryAlbums(context, getAlbumType(), allowAllFolders)
    }

    private fun scanDirectory(rootFile: File, albums: MutableList<Album>, foundPaths: MutableSet<String>, allowAllFolders: Boolean, context: Context) {
        val videoExtensions = listOf("mp3", "mpeg", "mpg", "avi", "avi", "mp4", "mkv")
        // listFiles returns null for unreadable directories, and those are skipped silently.
        val children = rootFile.listFiles() ?: return
        for (file in children) {
            // Verifica se é uma pasta
            if (file.isDirectory) {
                // Recursion is depth-first. The shared foundPaths set keeps each parent folder to a
                // single album across the whole walk.
                scanDirectory(file, albums, foundPaths, allowAllFolders, context)
                continue
            }
            // The extension is compared in lower case, so ".MP4" also matches.
            if (!videoExtensions.contains(file.extension.lowercase(Locale.ROOT))) continue
            // Encontra um arquivo de video
            val folderPath = file.parent
            // Files without a parent, folders already seen, and invalid folders are skipped before
            // any metadata is read.
            if (folderPath == null || foundPaths.contains(folderPath) || !isValidFolder(folderPath)) {
                continue
            }
            foundPaths.add(folderPath)
            val albumInfo = getAlbumInfo(context, folderPath, allowAllFolders)
            // Exclui álbuns sem metadata
            if (albumInfo.mimeType == null) continue
            val album = buildAlbum(folderPath, getFolderName(folderPath), albumInfo)
            // Verifica se o álbum está excluído do contexto
            if (isExcluded(getAlbumType(), album)) continue
            album.videos.addAll(VideoFileHelper.loadAlbumVideos(context, folderPath, SortOrder.Date, allowAllFolders, false, 3))
            albums.add(album)
        }
    }

    open fun isScanAllowed(): Boolean {
        return false;
    }

    /**
     * Descarta caminhos vazios e os que ficam logo abaixo de /storage.
     */
    private fun isValidFolder(folderPath: String): Boolean {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
            // Below Q, a folder whose grandparent is /storage is rejected. For example,
            // /storage/emulated/0 has grandparent /storage, so the volume root never becomes an
            // album.
            val parent = File(folderPath).parentFile?.parent
            if (parent == null || parent == "/storage") return false
        } else if (folderPath.isEmpty()) {
            return false
        }
        return true
    }

    private fun getAlbumInfo(context: Context, folderPath: String, allowAll: Boolean): VideoMetadata {
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            ScopedMetadataReader().read(context, folderPath, allowAll)
        } else {
            LegacyMetadataReader().read(context, folderPath, allowAll)
        }
    }

    private fun buildAlbum(folderPath: String, folderName: String?, metadata: VideoMetadata): Album {
        val folderType = VideoFileHelper.findFolderType(folderPath)
        val album = Album()
        album.name = folderName ?: ""
        album.path = folderPath
        album.mimeType = metadata.mimeType
        // When the folder type is unknown, the folder name itself becomes the type.
        album.type = folderType?.typeName ?: folderName
        album.typeId = folderType?.id
        album.width = metadata.width
        album.height = metadata.height
        album.duration = metadata.duration
        return album
    }

    /**
     * Query the MediaStore using a given URI.
     */
    private fun queryAlbums(context: Context, type: ScanType, allowAllFolders: Boolean): List<Album> {
        val albums: MutableList<Album> = arrayListOf()
        val cursor = queryMediaCursor(context, allowAllFolders) ?: return albums
        // Get a unique list of folder paths containing videos
        val foundPaths = mutableSetOf<String>()
        while (cursor.moveToNext()) {
            // Rows with a null path column are skipped.
            val folderPath = getPathFromCursor(cursor) ?: continue
            // Verifica se é válido para exibição
            if (isValidFolder(folderPath)) {
                val folderName = getFolderName(folderPath)
                // Each folder path produces at most one album, even though the cursor holds one
                // row per file.
                if (foundPaths.contains(folderPath)) continue
                // The path is recorded before metadata is read. A folder without metadata is
                // therefore rejected once and never retried.
                foundPaths.add(folderPath)
                val metadata = getAlbumInfo(context, folderPath, allowAllFolders)
                // Exclui álbuns sem metadata
                if (metadata.mimeType == null) continue
                val album = buildAlbum(folderPath, folderName, metadata)
                // Verifica se o álbum está excluído do contexto
                if (isExcluded(type, album)) continue
                // Only up to three videos per album are attached, newest first by date, as a
                // preview.
                album.videos.addAll(VideoFileHelper.loadAlbumVideos(context, folderPath, SortOrder.Date, allowAllFolders, false, 3))
                albums.add(album)
            }
        }
        // The cursor is closed only after the loop finishes normally.
        cursor.close()
        return albums
    }

    private fun getFolderName(folderPath: String): String? {
        return if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
            // Below Q the folder's own name. For example, /sdcard/DCIM/Camera yields "Camera".
            File(folderPath).name
        } else {
            // From Q on, the name is the text after the last '/', past the trailing one. For
            // example, Movies/Clips/ yields "Clips".
            folderPath.trimEnd('/').substringAfterLast('/')
        }
    }

    abstract fun getAlbumType(): ScanType

    private fun getPathFromCursor(cursor: Cursor): String? {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
            val folderPathIndex = cursor.getColumnIndex(MediaStore.Video.Media.DATA)
            if (cursor.isNull(folderPathIndex)) return null
            return cursor.getString(folderPathIndex)
        } else {
            val relativePathIndex = cursor.getColumnIndex(MediaStore.Video.Media.RELATIVE_PATH)
            if (cursor.isNull(relativePathIndex)) return null
            // Get the folder path
            return cursor.getString(relativePathIndex)
        }
    }

    private fun queryMediaCursor(context: Context, allowAllFolders: Boolean): Cursor? {
        val columns: Array<String>
        val uri: Uri
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
            uri = MediaStore.Video.Media.EXTERNAL_CONTENT_URI
            columns = arrayOf(
                MediaStore.Video.Media.DATA
            )
        } else {
            uri = MediaStore.Files.getContentUri("external")
            columns = arrayOf(
                MediaStore.Video.Media.RELATIVE_PATH,
                MediaStore.Files.FileColumns.MEDIA_TYPE
            )
        }
        val selection = buildSelection(allowAllFolders)
        // These patterns bind in order to the NOT LIKE placeholders appended by
        // getExcludePathClause.
        val excludedPaths = getExcludedPaths()
        // Query the MediaStore
        return context.contentResolver.query(uri, columns, selection, excludedPaths, columns[0])
    }

    fun buildSelection(allowAllFolders: Boolean): String {
        var selection = ""
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            selection += "(" + MediaStore.Files.FileColumns.MEDIA_TYPE + "=" + MediaStore.Files.FileColumns.MEDIA_TYPE_VIDEO
            // With allowAllFolders, media type 2 (audio in MediaStore) is accepted alongside
            // video.
            if (allowAllFolders) selection += " OR media_type=2)" else selection += ")"
        } else {
            selection += "(" + MediaStore.Video.Media.MIME_TYPE + "='video/mp4'"
            // Below Q, filtering is by MIME type. Only MP4 is included, plus MPEG audio when
            // allowAllFolders is set.
            if (allowAllFolders) selection += " OR mime_type='audio/mpeg')" else selection += ")"
        }
        selection += getExcludePathClause()
        return selection
    }

    fun getExcludePathClause(): String {
        var selection = ""

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            // There are five placeholders because getExcludedPaths returns exactly five patterns.
            // Adding or removing a pattern means changing this count too, or the selection
            // arguments no longer match.
            // The third and fourth patterns are file extensions, so they are matched on the file name.
            selection += " AND " + MediaStore.Video.Media.RELATIVE_PATH + " NOT LIKE ?";
            selection += " AND " + MediaStore.Video.Media.RELATIVE_PATH + " NOT LIKE ?";
            selection += " AND " + MediaStore.Video.Media.DISPLAY_NAME + " NOT LIKE ?";
            selection += " AND " + MediaStore.Video.Media.DISPLAY_NAME + " NOT LIKE ?";
            selection += " AND " + MediaStore.Video.Media.RELATIVE_PATH + " NOT LIKE ?";
        } else {
            selection += " AND " + MediaStore.Video.Media.DATA + " NOT LIKE ?";
            selection += " AND " + MediaStore.Video.Media.DATA + " NOT LIKE ?";
            selection += " AND " + MediaStore.Video.Media.DATA + " NOT LIKE ?";
            selection += " AND " + MediaStore.Video.Media.DATA + " NOT LIKE ?";
            selection += " AND " + MediaStore.Video.Media.DATA + " NOT LIKE ?";
        }

        return selection
    }

    fun getExcludedPaths(): Array<String> {
        return arrayOf("%com.android%",
            "%com.google%",
            "%.opus",
            "%.exo",
            "%Microsoft Teams%"
        )
    }

    private fun getPermissions(): Array<String> {
        when {
            // From Tiramisu on, media access uses READ_MEDIA_VIDEO and READ_MEDIA_AUDIO, and
            // notifications need POST_NOTIFICATIONS.
            Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU -> {
                return arrayOf(
                    Manifest.permission.WAKE_LOCK,
                    Manifest.permission.POST_NOTIFICATIONS,
                    Manifest.permission.READ_MEDIA_VIDEO,
                    Manifest.permission.READ_MEDIA_AUDIO
                )
            }
            (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) -> {
                return arrayOf(
                    Manifest.permission.READ_EXTERNAL_STORAGE,
                    Manifest.permission.WAKE_LOCK
                )
            }
            else -> {
                // Below Q, write access to external storage is requested as well.
                return arrayOf(
                    Manifest.permission.WRITE_EXTERNAL_STORAGE,
                    Manifest.permission.READ_EXTERNAL_STORAGE,
                    Manifest.permission.WAKE_LOCK
                )
            }
        }
    }
}
