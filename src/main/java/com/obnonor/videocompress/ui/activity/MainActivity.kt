/*
 * Hosts the app's main screen. It inflates a data-bound layout tied to MainViewModel, connects the
 * navigation graph to the toolbar and drawer, and reacts to view-model LiveData by showing a
 * loading dialog, warnings and toasts. Intents, both at creation and through onNewIntent, are
 * turned into a playlist and sent to the playlist destination. An empty playlist that carries an
 * execution id instead marks the view-model state Cancelled. It also implements BaseActivity hooks
 * for ads, starting MobileAds at most once per activity instance and loading the ad managers that
 * remote config enables.
 */
package com.obnonor.videocompress.ui.activity

import android.content.Intent
import android.os.Bundle
import android.view.Gravity
import android.view.MenuItem
import android.widget.Toast
import androidx.core.os.bundleOf
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.findNavController
import androidx.navigation.ui.AppBarConfiguration
import androidx.navigation.ui.navigateUp
import androidx.navigation.ui.onNavDestinationSelected
import androidx.navigation.ui.setupActionBarWithNavController
import androidx.navigation.ui.setupWithNavController
import androidx.preference.PreferenceManager
import com.google.android.gms.ads.MobileAds
import com.google.android.material.navigation.NavigationView
import com.google.firebase.Firebase
import com.google.firebase.remoteconfig.remoteConfig
import com.obnonor.videocompress.BR
import com.obnonor.videocompress.R
import com.obnonor.videolibrary.ads.AdsFragment
import com.obnonor.videolibrary.ui.BaseActivity
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import java.util.concurrent.atomic.AtomicBoolean
import unnamed.ActivityMainBinding
import unnamed.DialogUtils
import unnamed.InterstitialAdManager
import unnamed.LoadingDialog
import unnamed.MainViewModel
import unnamed.MediaShareHelper
import unnamed.NoAdsStatus
import unnamed.PageState
import unnamed.RateHelper
import unnamed.RewardedAdManager

/**
 * Acts as its own drawer listener, so every drawer click passes through onNavigationItemSelected.
 */
class MainActivity : BaseActivity(), NavigationView.OnNavigationItemSelectedListener {

    private lateinit var appBarConfiguration: AppBarConfiguration

    private lateinit var binding: ActivityMainBinding

    private lateinit var mainViewModel: MainViewModel

    /**
     * Lazy, so the dialog is only built on first use, after initBinding has set mainViewModel;
     * building it earlier would fail on the uninitialized lateinit.
     */
    private val loadingDialog: LoadingDialog by lazy { LoadingDialog(this, mainViewModel) }

    /**
     * getAndSet lets only the first initializeAds call on this instance pass, even when it is
     * called repeatedly.
     */
    private val adsInitStarted = AtomicBoolean(false)

    /**
     * The order matters: initBinding sets the content view and toolbar, which findNavController
     * and setupActionBarWithNavController in setupNavigation depend on, and the observers need
     * mainViewModel.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Inicializa o binding primeiro
        initBinding()

        // Configura a navegação e a Toolbar
        setupNavigation()

        // Configura observadores do ViewModel
        observeViewModel()

        // Lida com a intent inicial
        handleIntent(intent)

        initConsent()
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        // openPlaylist reads the activity's intent, so the re-delivered one replaces it.
        setIntent(intent)
        handleIntent(intent)
    }

    override fun onSupportNavigateUp(): Boolean {
        val navController = findNavController(R.id.nav_host_fragment)
        // The configuration is built from the graph, so only its start destination counts as top
        // level; there Up opens the drawer, elsewhere it pops the back stack.
        return navController.navigateUp(appBarConfiguration)
                || super.onSupportNavigateUp()
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        val navController = findNavController(R.id.nav_host_fragment)
        return item.onNavDestinationSelected(navController)
                || super.onOptionsItemSelected(item)
    }

    override fun onNavigationItemSelected(item: MenuItem): Boolean {
        val navController = findNavController(R.id.nav_host_fragment)
        // Items whose id matches a graph destination navigate and close the drawer; all other ids
        // fall through to handleDrawerItem.
        return if (item.onNavDestinationSelected(navController)) {
            binding.drawerLayout.closeDrawer(Gravity.START)
            true
        } else {
            handleDrawerItem(item)
        }
    }

    private fun initBinding() {
        // Scoped to the activity, so the same view model survives configuration changes.
        mainViewModel = (ViewModelProvider(this)[MainViewModel::class.java]).also {
            binding = ActivityMainBinding.inflate(layoutInflater).apply {
                // id BR da variável do ViewModel no layout
                setVariable(BR.viewModel, it)
                setLifecycleOwner(this@MainActivity)
                setContentView(this.root)
                this@MainActivity.setSupportActionBar(toolbar)
            }
        }
    }

    private fun setupNavigation() {
        val navController = findNavController(R.id.nav_host_fragment)
        val topLevelDestinations = navController.graph

        binding.apply {
            appBarConfiguration = AppBarConfiguration(topLevelDestinations, drawerLayout)

            this@MainActivity.setupActionBarWithNavController(navController, appBarConfiguration)
            navViewMain.setupWithNavController(navController)
            // Set after setupWithNavController, this replaces the listener it installed, which is
            // why onNavigationItemSelected repeats the navigation step itself.
            navViewMain.setNavigationItemSelectedListener(this@MainActivity)
        }
    }

    private fun observeViewModel() {
        with(mainViewModel) {
            // LiveData redelivers the latest value to each new observer, so after re-creation a
            // stored true in commandRunning shows the warning again.
            commandRunning.observe(this@MainActivity) { showCommandRunningDialog(it) }
            minimizeStatus.observe(this@MainActivity) { showPolicyToast(it) }
            loading.observe(this@MainActivity) { toggleLoadingDialog(it) }
            progress.observe(this@MainActivity) { updateProgress(it) }
            message.observe(this@MainActivity) { updateMessage(it) }
            adsRemoved.observe(this@MainActivity) { setNoAdsPurchased(it) }
        }
    }

    private fun handleIntent(intent: Intent?) {
        // A null result means the intent carries no playlist and nothing happens.
        val playList = MediaShareHelper.INSTANCE.getPlaylistFromIntent(intent)
        if (playList != null) {
            openPlaylist(playList)
        }
    }

    private fun handleDrawerItem(item: MenuItem): Boolean {
        binding.drawerLayout.closeDrawer(Gravity.START)
        when (item.itemId) {
            R.id.nav_about -> showAbout()
            R.id.nav_remove_ads -> launchPurchaseFlow()
            R.id.nav_termos -> openUrl("https://app-docs.example/terms.html")
            R.id.nav_policy -> openUrl("https://app-docs.example/index.html")
            R.id.nav_rate -> rateApp()
            R.id.nav_share -> shareApp()
            R.id.nav_privacy_options -> showPrivacyOptions()
        }
        // Returning false keeps these action items from being shown as checked in the drawer.
        return false
    }

    private fun shareApp() {
        MediaShareHelper.INSTANCE.shareAppInvite(this, getString(R.string.app_name))
    }

    private fun rateApp() {
        RateHelper.rate(this, getString(R.string.app_name), PreferenceManager.getDefaultSharedPreferences(this).edit())
    }

    private fun showAbout() {
        DialogUtils.showInfo(this, R.string.about, R.string.about_atribution)
    }

    private fun openPlaylist(playlist: ArrayList<PageState>) {

        // A non-empty list goes to the playlist destination under the "playList" key. An empty
        // list with executionId 42 posts Cancelled. An empty list with no extra reads the default
        // -1 and does nothing.
        if(playlist.isNotEmpty()) {
            val navController = findNavController(R.id.nav_host_fragment)
            val extras = bundleOf(
                "playList" to playlist,
            )
            navController.navigate(R.id.playlist, extras)
        }
        else{
            //buscar o intent original e verificar os parametros enviados, se existir
            //um ID de execution essa execution simplesmente deve ser cancelada
            intent?.let {
                val value = intent.getLongExtra("executionId", -1)
                if (value != -1L)
                    // postValue delivers on the main thread later, so observers do not see
                    // Cancelled before this method returns.
                    mainViewModel.state.postValue(MainViewModel.State.Cancelled)

            }

        }
    }

    private fun updateProgress(progress: Int) {
        // Updates that arrive while the dialog is hidden are dropped, not queued; only later
        // emissions reach it once it is shown.
        if (loadingDialog.isShowing) {
            loadingDialog.showProgress(progress)
        }
    }

    private fun updateMessage(message: String) {
        if (loadingDialog.isShowing) {
            loadingDialog.showMessage(message)
        }
    }

    private fun toggleLoadingDialog(isLoading: Boolean) {
        if (isLoading) {
            loadingDialog.show()
        } else {
            loadingDialog.dismiss()
        }
    }

    private fun showCommandRunningDialog(running: Boolean) {
        // A false value does nothing, so an open warning is not dismissed by it.
        if (running)
            DialogUtils.showWarning(this, R.string.attention, R.string.command_running)
    }

    private fun showPolicyToast(minimize: Boolean) {
        // true asks for notification policy access; false reports that minimizing is unsupported.
        val message = if (minimize) {
            "You need to grant notification policy access."
        } else {
            "Device does not support this feature. Can't minimize."
        }
        Toast.makeText(this, message, Toast.LENGTH_LONG).show()
    }

    override fun getKeyMaterial(): String {
        return "miibiJanbGKQHKIg9W0baqefaaocaq8amiibcGkcaqeaP13I9LlMfGm54Lk0iYrhFQPUNLWfvTOTJEwd3ihKCsSdS5F0EH4YYFEHy/EWGU+/xDqDHCHjW5keg8SBB32vXYYXLRfs/37mNTMEk/pA3jiNVvwk3kBgvR2NqTbJ4JFPiqLFJUH1ZRISNmVRgpVq1g+/qBvLfJycQc8ZDX+gz28wOM3Xl01uTIVRGw1XcqahrCcKc0gl+SdS0YO/ixP545GKjq3dsWOL6DjEua9LFcIyRIGvcXuNQS0YHSNsPB5iC7Q2IdnG5Sp1MCC53K+qEoBGeNLflvlBgzsgMJiL+lE2L51iikClJ78Nv8jDTBHmcmKAJzIngCz8HZSmWTJkBWidaqab"
    }

    override fun setAdsRemoved(value: Boolean) {
        // postValue lets this run from any thread; the adsRemoved observer then calls
        // setNoAdsPurchased on the main thread.
        mainViewModel.adsRemoved.postValue(value)
    }

    override fun getNavigationView(): NavigationView {
        return binding.navViewMain
    }

    override fun getAdsFragment(): AdsFragment {
        // The cast throws if no fragment with adFragment exists or it is another type.
        return supportFragmentManager.findFragmentById(R.id.adFragment) as AdsFragment
    }

    override fun getRemoveAdsItemId(): Int {
        return R.id.nav_remove_ads
    }

    override fun enablePrivacyOptionsItem() {
        getNavigationView().menu.findItem(R.id.nav_privacy_options).isVisible = true
    }

    override fun initializeAds() {
        // A purchase returns before the flag is set, so the flag only records attempts by users
        // without the purchase.
        if (NoAdsStatus.isPurchased(this)) {
            return
        }
        // MobileAds só deve ser inicializado uma vez
        if (adsInitStarted.getAndSet(true)) {
            return
        }
        // When consent does not allow requests, the flag stays true, so later calls on this
        // instance do not try again.
        if (consentInformation.canRequestAds()) {
            // initialize is called on the IO dispatcher. enableAds is posted to the UI thread once
            // that call returns, not from the empty completion callback.
            CoroutineScope(Dispatchers.IO).launch {
                MobileAds.initialize(this@MainActivity) {}
                runOnUiThread { enableAds() }
            }
        }
    }

    private fun enableAds() {
        val remoteConfig = Firebase.remoteConfig
        // Each ad type has its own remote config switch, and both may load together.
        if (remoteConfig.getBoolean("ENABLE_BANNER_REWARDED")) {
            RewardedAdManager.getInstance().load(this)
        }

        if (remoteConfig.getBoolean("ENABLE_BANNER_INTERSTITIAL")) {
            InterstitialAdManager.Companion.getOrCreateInstance().loadAd(this)
        }

        // Set even when neither switch is on, so adsInitialized means the SDK was started, not
        // that an ad is loaded.
        mainViewModel.adsInitialized.postValue(true)
    }
}
