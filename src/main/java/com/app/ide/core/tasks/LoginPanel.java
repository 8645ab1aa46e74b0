/*
 * Builds a sign-in panel for the IDE and keeps it in step with a LoginService. The constructor
 * stores the service and a completion callback, optionally wraps an EAP consent in a
 * ConsentChecker, and lays out a header (cancel link, application icon, title) above a CardLayout
 * that switches between a sign-in card, a signed-in card and an email-entry card. Listener objects
 * registered on the service, together with state subscriptions, update the title, icon, visible
 * card and controls as the login progresses. Work that must not block the UI, such as fetching
 * accounts and opening a browser, is handed to the shared application executor through methods
 * resolved by ReflectionBridge, and results come back to the Swing thread through invokeLater.
 * Text is taken from a table of 36 packed strings that is unpacked when the class loads and
 * decoded lazily on first use; dispose invokes a method on the executor and clears or cancels the
 * credential store and session when they report active.
 */
package com.app.ide.core.tasks;

import com.plugin.ide.core.AppSettings;
import com.plugin.ide.core.stats.Analytics;
import com.plugin.ide.core.stats.EventType;
import com.dalvarel.check.AccountListFuture;
import com.plugin.ide.core.support.ReflectionBridge;
import com.rendador.util.ActionBar;
import com.intellij.icons.AllIcons;
import com.intellij.ide.BrowserUtil;
import com.intellij.ide.IdeBundle;
import com.intellij.ide.gdpr.Consent;
import com.intellij.internal.statistic.eventLog.events.FusInputEvent;
import com.intellij.openapi.Disposable;
import com.intellij.openapi.diagnostic.Logger;
import com.intellij.openapi.util.NlsSafe;
import com.intellij.openapi.util.Pair;
import com.intellij.ui.AnimatedIcon;
import com.intellij.ui.AppUIUtil;
import com.intellij.ui.JBColor;
import com.intellij.ui.SeparatorWithText;
import com.intellij.ui.components.ActionLink;
import com.intellij.ui.components.JBTextField;
import com.intellij.ui.scale.ScaleContext;
import com.intellij.util.Alarm;
import com.intellij.util.SVGLoader;
import com.intellij.util.concurrency.AppExecutorUtil;
import com.intellij.util.containers.ContainerUtil;
import com.intellij.util.ui.GridBag;
import com.intellij.util.ui.JBDimension;
import com.intellij.util.ui.JBFont;
import com.intellij.util.ui.JBInsets;
import com.intellij.util.ui.JBUI;
import com.intellij.util.ui.UIUtil;
import com.jetbrains.U.D.Dv;

import java.awt.CardLayout;
import java.awt.Component;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Image;
import java.awt.Point;
import java.awt.event.ActionEvent;
import java.io.IOException;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.TimeUnit;
import java.util.function.Consumer;

import javax.swing.Box;
import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JEditorPane;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.Popup;
import javax.swing.PopupFactory;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;
import javax.swing.text.JTextComponent;

import org.jetbrains.annotations.Nls;
import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * Several branches depend on whether BuildInfo.getTag() returns null, and they take different
 * paths when it does not, so any change to one branch must be checked against both tag states.
 */
public class LoginPanel extends JPanel implements Disposable {
  static final Logger LOG = Logger.getInstance(LoginPanel.class) ;
  final LoginService loginService;
  /**
   * Shared application pool, not owned by this panel; background tasks are submitted to it through
   * a reflectively resolved method, and dispose invokes another such method on it.
   */
  private final ExecutorService executor = AppExecutorUtil.getAppExecutorService() ;
  /**
   * Read by the cancel link, submitText and dispose; where the tag is null, those paths check it
   * with isSessionActive before calling it.
   */
  TaskWrapper session;
  /**
   * Cleared by dispose and by the skip link, but only when isSessionActive reports it open.
   */
  CredentialStore store;
  /**
   * Used both to format the initial title and as the argument of the signed-in title message.
   */
  private final String message;
  /**
   * Run by onContinue after any consent has been committed, whatever the consent state.
   */
  final Runnable onFinished ;
  @Nullable
  private final ConsentChecker consentChecker ;
  /**
   * Holds the 36 packed entries written by the static block; decodeString reads them by slot.
   */
  private static final String[] strings;
  /**
   * Same length as strings; a slot stays null until decodeString first decodes it.
   */
  private static final String[] stringCache;

  static {
    // The first unpack starts at index 0 and returns the next free index, and the second appends
    // from that index, so together they must fill no more than the 36 slots.
    String[] decoded = new String[36];
    int count = unpackStrings("", 13, 41, decoded, 0);
    unpackStrings("", 6, 122, decoded, count);
    strings = decoded;
    stringCache = new String[36];
  }

  // The blob holds length-prefixed chunks; the first chunk's length is passed in.
  private static int unpackStrings(String blob, int firstLength, int key, String[] out, int index) {
    // A seven-entry mask cycled per character and combined with the per-call key.
    int[] mask = {85, 25, 36, 85, 74, 47, 6};
    int length = firstLength;
    int position = 0;
    // Each pass decodes one chunk; after the first, every chunk is preceded by one char giving its
    // length.
    while (true) {
      char[] chars = blob.substring(position, position + length).toCharArray();
      int i = 0;
      // The do-while handles at least one character, so each chunk must be at least one char long
      // or chars[0] is out of bounds.
      do {
        // The character is XORed with key ^ mask[i % 7], so position 8 uses mask[1], position 14
        // uses mask[0], and so on.
        chars[i] = (char) (chars[i] ^ (key ^ mask[i % 7]));
        i++;
      } while (i < chars.length);
      // Interning makes equal decoded texts share a single instance.
      out[index++] = new String(chars).intern();
      position += length;
      // Stops exactly at the end of the blob and returns the index of the next unused slot.
      if (position >= blob.length()) {
        return index;
      }
      // A length is a single char, so one chunk can hold at most 65535 characters.
      length = blob.charAt(position);
      position++;
    }
  }

  /**
   * Each derived key is k XORed with a fixed constant and passed to the method that needs it, so
   * changing k changes every derived key together.
   */
  public LoginPanel(@NotNull LoginService loginService, @NotNull Runnable onFinished, LoginContext context, long k , @NotNull @NlsSafe String message) {
    var eapKey = k^0x63aadcc8b0L;
    var consentKey = k^0x3b2766876fc2L;
    var registerKey = k^0xaf79c9bf1adL;
    var buildKey = k^0x52bf244b894dL;
    this.message = message;
    this.loginService = loginService;
    this.onFinished = onFinished ;
    // SimpleLoginContext never looks for an EAP consent, so consentChecker stays null in that
    // case.
    var eapConsent = context == LoginContext.SimpleLoginContext ? null : EapFeedbackDialogs.findEapConsent(eapKey);
    consentChecker = eapConsent != null ? new ConsentChecker(eapConsent,consentKey) : null;
    // Registered before buildLayout, while ResultListener is registered after it, so the listeners
    // that buildLayout adds come between the two.
    this.loginService.addListener(new LoginListener(this) ,registerKey);
    buildLayout(buildKey,context);
    setBackground(JBColor.background());
    loginService.addListener(new ResultListener(this) ,registerKey);
    // The build check runs only when no license key is stored.
    if(AppSettings.getLicenseKey() == null) {
      BuildInfo.verify("");
    }
  }
   /**
    * Runs the executor call first, then releases the store and session only when each reports
    * active.
    */
   public void dispose() {
     var sessionKey = 57814781991797L;
     var closeKey = sessionKey^0x2e146e4934bL;
     var loginKey = sessionKey^0x55956dbd8155L;
     // The long is split into its upper 32 bits, bits 16 to 31 and the low 16 bits; for
     // 0x0000ABCD12345678 that gives 0xABCD, 0x1234 and 0x5678.
     int s = (int)(loginKey >>> 32);
     int e = (int)(loginKey<<32>>>48);
     char c = (char)(loginKey<< 48 >>> 48);
     // p, l and t repeat the same split as s, e and c.
     int p = (int)(loginKey >>> 32);
     int l = (int)(loginKey<<32>>>48);
     char t = (char)(loginKey<< 48 >>> 48);
     String tag = BuildInfo.getTag();
     var service = executor ;
     Object[] args = ReflectionBridge.emptyArgs();
     // The method is resolved from a numeric id and invoked on the shared executor with no
     // arguments.
     Method method = ReflectionBridge.resolveMethod(1957977799003246736L,sessionKey) ;
     invokeMethod(method, service, args);
     boolean open = isSessionActive(store,closeKey);
     // With a null tag the store is cleared if open, then the session's own state decides the
     // cancel; otherwise the store's state alone decides it.
     if(tag == null) {
       if(open) {
         store.clear(s,e, c);
       }
       open = isSessionActive(session,closeKey);
     }
     if(open) {
       session.cancelTask(p,l, t);
     }
   }
   /**
    * Rows are added top to bottom by advancing gc.gridy; the card panel goes last and takes the
    * remaining height.
    */
   private void buildLayout(long k , LoginContext context) {
     var showLogKey = k^0x7c043a6d3e47L;
     var updateLogKey = k^0x71c8e47d783aL;
     // updateLogKey is split into high 32 bits, middle 16 bits and low 16 bits for formatTitle.
     int l = (int)(updateLogKey >>> 32);
     int o = (int)(updateLogKey<<32>>>48);
     char g = (char)(updateLogKey<< 48 >>> 48);
     var showKey = k^0x15eea1f68875L;
     var layoutKey = k^0x5de7dd6bad57L;
     var listenerKey = k^0x510af88208b2L;
     var logKey = k^0x19906268a665L;
     var subscribeKey = k^0x29984d6f161eL;
     var messageKey = k^0x5848b8d078e0L;
     setLayout(new GridBagLayout()) ;
     var gc = new GridBagConstraints() ;
     gc.gridx = 0 ;
     gc.gridy = 0 ;
     gc.fill = GridBagConstraints.NONE ;
     gc.anchor = GridBagConstraints.CENTER ;
     String tag = BuildInfo.getTag();
     // A horizontal weight of 1 lets each row span the full width, so centered components stay
     // centered when the panel is resized.
     gc.weightx = 1.0D ;
     gc.insets = JBInsets.emptyInsets() ;
     // The link box alone is stretched across the width; fill is set back to NONE so later rows
     // keep their preferred size.
     gc.fill = GridBagConstraints.HORIZONTAL ;
     add(createLinkBox(showLogKey) ,gc);
     gc.fill = GridBagConstraints.NONE ;
     var scaleContext = ScaleContext.create() ;
     // The 48-pixel application icon can be null, in which case no icon row is added.
     var icon = AppUIUtil.loadApplicationIcon(scaleContext,48);
     var successIcon = AllIcons.General.SuccessDialog ;
     var iconLabel = new JLabel() ;
     // When the tag is non-null neither row advance happens, so the title is added with gridy
     // still 0.
     if(tag == null) {
       if(icon != null) {
         gc.gridy++ ;
         gc.insets = JBUI.insetsBottom(24) ;
         iconLabel.setIcon(icon);
         add(iconLabel,gc);
       }
       gc.gridy++ ;
       gc.insets = JBInsets.emptyInsets() ;
     }
     var text = context.formatTitle(message,l,o,g) ;
     var label = new JLabel(text) ;
     label.setFont(JBFont.h1());
     add(label,gc) ;
     // The subscription captures iconLabel, label, the loaded icon and the first title, so later
     // state changes can switch back and forth between them.
     loginService.subscribe(showKey, state ->  {
       var titleKey = 113417354412276L;
       // Leaving LOGGED_IN puts back the application icon, which may be null.
       Icon picture = state == LoginState.LOGGED_IN ? successIcon : icon ;
       iconLabel.setIcon(picture);
       // The signed-in title comes from the bundle with message as its argument; any other state
       // shows the originally formatted text again.
       String messageText = state == LoginState.LOGGED_IN ? IdeBundle.message(decodeString(153089760-(char)-19754,153089760-(char)-25558,(int)titleKey),message) : text ;
       label.setText(messageText);
     }) ;
     var loginPanel = createLoginPanel(layoutKey) ;
     var actionPanel = createActionPanel(listenerKey) ;
     var emailPanel = createEmailPanel(logKey) ;
     CardLayout cardLayout = new CardLayout();
     var panel = new JPanel(cardLayout) ;
     panel.setOpaque(false);
     // Card names are the LoginState enum names, so the state values double as card keys for the
     // listeners that switch cards.
     panel.add(LoginState.LOGGED_OUT.name() ,loginPanel);
     panel.add(LoginState.LOGGED_IN.name() ,actionPanel);
     panel.add(decodeString(-1442818560-25825,1442818560+32387,(int)k) ,emailPanel) ;
     // The starting card is chosen by the context from the service, not fixed to the signed-out
     // card.
     cardLayout.show(panel, context.cardName(loginService,subscribeKey));
     // A manual login with a null tag gets ManualLoginListener; every other case gets
     // LoginContextListener, registered both as a listener and as a state subscriber so it can
     // flip the cards.
     if (tag == null && context == LoginContext.ManualLoginContext) {
       loginService.addListener(new ManualLoginListener(this), messageKey);
     } else {
       LoginContextListener contextListener = new LoginContextListener(this, cardLayout, panel);
       loginService.addListener(contextListener, messageKey);
       loginService.subscribe(showKey, contextListener);
     }
     gc.gridy++ ;
     // BOTH fill with vertical weight 1 gives the card panel all height left over after the header
     // rows.
     gc.fill = GridBagConstraints.BOTH ;
     gc.weighty = 1 ;
     add(panel,gc);
   }

  /**
   * The box has a fixed 75-pixel height and no minimum width, so the header keeps its height even
   * while the link is hidden.
   */
  private JComponent createLinkBox(long k) {
    var cancelLogKey = k^0x244c82bd46a7L;
    var linkBox = Box.createHorizontalBox() ;
    linkBox.setMinimumSize(new Dimension(0 , 75));
    linkBox.setPreferredSize(new Dimension(0 , 75));
    linkBox.setOpaque(false);
    // The click handler cancels the current task; with a null tag it returns early unless the
    // session is active, while with a non-null tag it cancels without that check.
    var link = new ActionLink(IdeBundle.message(decodeString(-1819120530 - -25323,1819120530-27412,(int)k)),    (e) -> {
      var loginKey = 100831061647640L;
      var hideLogKey = loginKey^0x6dc0c4f32926L;
      var cleanKey = loginKey^0x3ab4efaa3b38L;
      // cleanKey is split into high, middle and low parts in the same way as in dispose.
      int c = (int)(cleanKey >>> 32);
      int l = (int)(cleanKey<<32>>>48);
      char i = (char)(cleanKey<< 48 >>> 48);
      String tag = BuildInfo.getTag();
      if(tag == null && !isSessionActive(session, hideLogKey)) {
        return;
      }
      session.cancelTask(c,l, i);
    });
    // Starts hidden; LinkListener receives the link so it can be shown as the login state changes.
    link.setVisible(false);
    link.setBorder(JBUI.Borders.empty(12)) ;
    link.setAlignmentX(Component.LEFT_ALIGNMENT) ;
    link.setAlignmentY(Component.TOP_ALIGNMENT) ;
    loginService.addListener(new LinkListener(this,link) , cancelLogKey);
    linkBox.add(link);
    return linkBox ;
  }

  /**
   * The card shown once signed in: consent or spacer on top, the continue button, a glue row and
   * the action bar at the bottom left.
   */
  private JComponent createActionPanel(long k) {
    var nextLogKey = k^0x1a0ef41760f6L;
    var continueKey = k^0x6de225617524L;
    // continueKey is split into high, middle and low parts for the ActionBar constructor.
    int n = (int)(continueKey >>> 32);
    int e = (int)(continueKey<<32>>>48);
    char x = (char)(continueKey<< 48 >>> 48);
    var panel = new JPanel(new GridBagLayout()) ;
    String tag = BuildInfo.getTag();
    panel.setOpaque(false);
    var actionGC = new GridBagConstraints() ;
    actionGC.gridx = 0 ;
    actionGC.gridy = 0 ;
    actionGC.fill = GridBagConstraints.NONE ;
    actionGC.anchor = GridBagConstraints.CENTER ;
    actionGC.weightx = 1 ;
    actionGC.insets = JBUI.insetsTop(22);
    // With a non-null tag the 40-pixel strut is added to the LoginPanel itself rather than to this
    // card.
    if(tag != null) {
      add(Box.createVerticalStrut(40),actionGC) ;
    }else if(consentChecker != null) {
      panel.add(consentChecker,actionGC);
    }else {
      panel.add(Box.createVerticalStrut(40),actionGC) ;
    }
    actionGC.gridy++ ;
    actionGC.insets = JBUI.insetsTop(26) ;
    // Continue calls onContinue with a fixed constant as its key, not a value derived from k.
    var button = ButtonFactory.createButton(nextLogKey,IdeBundle.message(decodeString(1367191170+19245,1367191170+13177,(int)k)), (event) -> onContinue(0x1295008c0b61L^0x2deef8d49c42L)) ;
    button.setPreferredSize(new JBDimension(121,38)) ;
    button.setMinimumSize(new JBDimension(121,38)) ;
    panel.add(button,actionGC) ;
    actionGC.gridy++ ;
    // The glue row takes all spare height, which pushes the action bar to the bottom.
    actionGC.weighty = 1 ;
    actionGC.insets = JBInsets.emptyInsets() ;
    panel.add(Box.createGlue() ,actionGC);
    actionGC.gridy++ ;
    actionGC.weighty = 0 ;
    // The action bar is anchored west with 20-pixel left and bottom insets, so it sits in the
    // bottom-left corner.
    actionGC.anchor = GridBagConstraints.WEST ;
    actionGC.insets = JBUI.insets(0 , 20 , 20 , 0) ;
    var actionBar = new ActionBar(n,e,loginService, x);
    actionBar.setOpaque(false);
    panel.add(actionBar,actionGC);
    return panel ;
  }


  /**
   * Commits consent first, so the choice is recorded before onFinished closes or moves past this
   * panel.
   */
  void onContinue(long k) {
    var consentNextKey = k^0x4f0384c356adL;
    // consentNextKey is split into high, middle and low parts for commit.
    int b = (int)(consentNextKey >>> 32);
    int c = (int)(consentNextKey<<32>>>48);
    char o = (char)(consentNextKey<< 48 >>> 48);
    String tag = BuildInfo.getTag();
    if(tag == null && consentChecker != null) {
      consentChecker.commit(b,c, o);
    }
    onFinished.run();
  }

  /**
   * The email card: an HTML-capable text pane with hyperlink handling, a text field with
   * placeholder text, and a submit button, stacked in one column.
   */
  private JComponent createEmailPanel(long k) {
    var loadKey = k^0x52946efdce21L;
    var buildEmailKey = k^0x41d8dab8de85L;
    var panel = new JPanel(new GridBagLayout()) ;
    panel.setOpaque(false);
    var builder = new GridBag().setDefaultAnchor(GridBagConstraints.CENTER).setDefaultFill(GridBagConstraints.BOTH).setDefaultWeightX(1D).setDefaultInsets(JBInsets.emptyInsets()) ;
    var label = new JEditorPane() ;
    label.setEditable(false);
    // The content type comes from the packed string table, and the pane's links are handled by
    // HyperlinkHandler.
    label.setContentType(decodeString(-879217560+-(char)-8977,879217560+(char)-8223,(int)k)) ;
    label.setOpaque(false);
    label.addHyperlinkListener(new HyperlinkHandler(this , label));
    label.setAlignmentX(Component.CENTER_ALIGNMENT) ;
    var textField = new JBTextField() ;
    TextFieldStyler.style(textField);
    textField.setAlignmentX(Component.CENTER_ALIGNMENT) ;
    textField.getEmptyText().setText(IdeBundle.message(decodeString(-879217560+-(char)-8982,-879217560+-(char)-14191,(int)k)));
    textField.setOpaque(false);
    // KeyHandler receives the field, so key presses are handled outside this method.
    textField.addKeyListener(new KeyHandler(this,textField));
    // The button sends the field text to submitText with a fixed constant as its key.
    var button = ButtonFactory.createButton(loadKey,IdeBundle.message(decodeString(-879217560+-(char)-8983,879217560+(char)-254,(int)k)), (e) -> submitText(0x6b2b164db07eL^0x69ded9c746d0L ,  textField));
    button.setPreferredSize(new JBDimension(121,38)) ;
    button.setMinimumSize(new JBDimension(121,38)) ;
    // Both listeners are registered under the same derived key and get the components they update.
    loginService.addListener(new SubmitListener(this,label , textField , button) , buildEmailKey) ;
    loginService.addListener(new FieldListener(this , textField),buildEmailKey);
    // The wide side insets, 120 pixels for the text and 150 for the field, keep them narrower than
    // the card.
    panel.add(label , builder.nextLine().next().insets(20 , 120 , 0 , 120));
    panel.add(textField , builder.nextLine().next().insets(22 , 150 , 0 , 150));
    // fillCellNone with zero horizontal weight keeps the button at its fixed 121 by 38 size
    // instead of stretching it.
    panel.add(button , builder.nextLine().next().insetTop(25).fillCellNone().weightx(0));
    panel.add(Box.createVerticalGlue() , builder.nextLine().next().weighty(1));
    return panel ;
  }

  /**
   * Trims the text before starting the task, so surrounding spaces never reach the session.
   */
  private void submitText(long k , JTextComponent field) {
    var beginKey = k^0x348184e57e90L;
    var fieldKey = k^0x29ad16f3da66L;
    var loginKey = k^0x6f7f0670a141L;
    String tag = BuildInfo.getTag();
    // With a non-null tag the task starts without checking the session; with a null tag an
    // inactive session gets a hint on the field instead.
    if(tag != null || isSessionActive(session, beginKey)) {
      session.startTask(loginKey, field.getText().trim());
    }else {
      setComponentHint(field,IdeBundle.message(decodeString(-813027210 - -(char)-32310,-813027210 - -23443,(int)k)),fieldKey) ;
    }
  }

  /**
   * Stores the hint in two client properties on the component; with a null tag the first property
   * receives a fixed decoded value when a hint is given and null otherwise.
   */
  private static void setComponentHint(JComponent component ,@Nls @Nullable String hint,long k) {
    String tag = BuildInfo.getTag();
    String key = decodeString(-646306170+-(char)-16801,-646306170+-(char)-7896,(int)k);
    String value = hint;
    if(tag == null) {
      value = value != null ? decodeString(-646306170+-(char)-16802,-646306170+-(char)-2939,(int)k) : null ;
    }
    component.putClientProperty(key,value);
    // The second property always receives the hint as passed, including null.
    component.putClientProperty(decodeString(-646306170+-(char)-16803,-646306170+-(char)-17746,(int)k),hint);
  }

  /**
   * The signed-out card: provider buttons centered between two glue columns, then rows for the
   * alternative-method link, the waiting indicator and, at the bottom, the email link.
   */
  private JComponent createLoginPanel(long k) {
    var showLogKey = k^0x6cbcc3f68063L;
    var statusKey = k^0x5af65bbd5b7L;
    var panel = new JPanel(new GridBagLayout()) ;
    panel.setOpaque(false);
    // Column weights 1, 0 and 1 put all spare width in the two outer glue columns, which keeps the
    // providers panel centered.
    var gridBag = new GridBag().setDefaultAnchor(GridBagConstraints.CENTER).setDefaultFill(GridBagConstraints.NONE).setDefaultWeightX(0 , 1d).setDefaultWeightX(1 , 0.0d).setDefaultWeightX(2 , 1d).setDefaultWeightY(0.0d) ;
    var providers = createProvidersPanel(showLogKey) ;
    var orLabel = new JLabel(IdeBundle.message(decodeString(1955826540+(char)-12074,-1955826540+-(char)-25940,(int)k)));
    orLabel.setForeground(ButtonFactory.TEXT_COLOR);
    // The click hands a Runnable to the executor, so fetching and opening the address happens off
    // the Swing thread.
    var useDifferentMethodLink = new ActionLink(IdeBundle.message(decodeString(1955826540+(char)-12073,-1955826540+-(char)-11868,(int)k)), (event) -> {
      var submitKey = 104632254002287L;
      var service = executor ;
      Object[] taskArgs = ReflectionBridge.argsOf((Runnable) () -> {
        var linkKey = 105631600403568L;
        var differentMethodKey = linkKey^0x6f6036afd7d0L;
        try {
          // The resolved method is invoked with a null target, so it must be static; its result is
          // cast to String and opened in the browser.
          Object[] args = ReflectionBridge.argsOf(differentMethodKey);
          Method method = ReflectionBridge.resolveMethod(-2005918161446633418L,linkKey);
          Object object = invokeMethod(method, null, args);
          BrowserUtil.browse((String)object);
        }catch (Exception exception) {
          // IOException is logged; any other exception is rethrown on the executor thread.
          if(!(exception instanceof IOException)) {
            throw rethrow(exception);
          }
          LOG.error(decodeString(1174649340+(char)-6511,-1174649340+-(char)-8239,(int)linkKey),exception);
        }
      });
      Method submit = ReflectionBridge.resolveMethod(-839669258701404119L,submitKey);
      invokeMethod(submit, service, taskArgs);
    }) ;
    var emailLink = new ActionLink(IdeBundle.message(decodeString(1955826540+(char)-12072,1955826540+(char)-14792,(int)k)),
      (e) -> BrowserUtil.browse(decodeString(900844110+(char)-24044,900844110+30652,(int)104235462174878L)));
    var waitingLabel = new JLabel(IdeBundle.message(decodeString(1955826540+(char)-12071,1955826540+(char)-30907,(int)k)) , AnimatedIcon.Default.INSTANCE, SwingConstants.LEADING) ;
    // The skip handler clears the store when it is open and flushes analytics only when the tag is
    // null; startFlow is called in either case.
    var skipLink = new ActionLink(IdeBundle.message(decodeString(1955826540+(char)-12070,1955826540+(char)-21771,(int)k)), (e) -> {
      var loginKey = 122007882759938L;
      var linkKey = loginKey^0x588367ed773cL;
      var s = loginKey^0xff74cb46522L;
      // s is split into high, middle and low parts for store.clear, and selectCancelKey in the
      // same way for startFlow.
      int n = (int)(s >>> 32);
      int k2 = (int)(s<<32>>>48);
      char m = (char)(s<< 48 >>> 48);
      var selectCancelKey = loginKey^0x6f691ca8ce78L;
      int l = (int)(selectCancelKey >>> 32);
      int g = (int)(selectCancelKey<<32>>>48);
      char m2 = (char)(selectCancelKey<< 48 >>> 48);
      String tag = BuildInfo.getTag();
      if(tag == null) {
        if(isSessionActive(store,linkKey)) {
          store.clear(n, k2, m);
        }
        Analytics.getInstance().flush();
      }
      loginService.startFlow(l,true,null,g, m2);
    });
    var waitingPanel = Box.createHorizontalBox() ;
    waitingPanel.add(waitingLabel) ;
    waitingPanel.add(Box.createHorizontalStrut(5));
    waitingPanel.add(skipLink) ;
    // Starts hidden; BoxListener receives the box so it can be shown while a login is in progress.
    waitingPanel.setVisible(false);
    loginService.addListener(new BoxListener(this,waitingPanel),statusKey);
    var selectPanel = Box.createHorizontalBox() ;
    selectPanel.add(orLabel) ;
    selectPanel.add(Box.createHorizontalStrut(5)) ;
    selectPanel.add(useDifferentMethodLink) ;
    selectPanel.setBorder(JBUI.Borders.empty()) ;
    panel.add(Box.createHorizontalGlue(),gridBag.nextLine().next()) ;
    panel.add(providers,gridBag.next().insets(JBUI.insetsTop(32)));
    panel.add(Box.createHorizontalGlue(),gridBag.next()) ;
    // The lower rows span all three columns, so they are centered across the full width.
    panel.add(selectPanel,gridBag.nextLine().next().coverLine(3).insetTop(22));
    panel.add(waitingPanel,gridBag.nextLine().next().coverLine(3).insetTop(25));
    // The glue row takes spare height, which pushes the email link to the bottom edge.
    panel.add(Box.createVerticalGlue(),gridBag.nextLine().next().coverLine(3).weighty(1));
    panel.add(emailLink,gridBag.nextLine().next().coverLine(3).insetBottom(16));
    return panel ;
  }

  /**
   * With a null tag a null session counts as inactive and the result is the negation of
   * isInactive; with a non-null tag the value of isInactive is returned as is.
   */
  private static boolean isSessionActive(SessionState session, long k) {
    var loginKey = k^0x7b21a81af34bL;
    String tag = BuildInfo.getTag();
    // Only the null-tag path guards against a null session, so callers on the other path must pass
    // a non-null one.
    if(tag == null && session == null) {
      return false;
    }
    boolean finished = session.isInactive(loginKey);
    if(tag != null) {
      return finished;
    }
    return !finished;
  }
  /**
   * Adds a 230 by 38 main button, which reports a null account, then requests the account list;
   * the separator and icon buttons are added later on the Swing thread once the list arrives.
   */
  @NotNull
  private JComponent createProvidersPanel(long k) {
    var logKey  = k^0x7a5f12084570L;
    var loadKey = k^0x72ce89a717f0L;
    var panel = new JPanel(new GridBagLayout()) ;
    panel.setOpaque(false);
    panel.setBorder(JBUI.Borders.empty());
    var gridBag = new GridBag().setDefaultWeightX(1D).setDefaultFill(GridBagConstraints.HORIZONTAL).setDefaultPaddingX(0).setDefaultInsets(JBUI.insets(0)) ;
    var button = ButtonFactory.createButton(logKey,IdeBundle.message(decodeString(-1218295650 - -(char)-27770,1218295650-(char)-28441,(int)k)), (e) -> onAccountClicked(0x200e70ba3a20L^0x529239387575L,null,e)) ;
    button.setPreferredSize(new JBDimension(230,38));
    button.setMinimumSize(new JBDimension(230,38));
    panel.add(button,gridBag.nextLine().next()) ;
    loadAccounts(loadKey, (Consumer<List>) list -> {
      var separatorKey = 42729705839716L;
      var separatorLogKey = separatorKey^0x770f00b33ed1L;
      Object[] args = ReflectionBridge.emptyArgs();
      Method method = ReflectionBridge.resolveMethod(2040335031705780075L,separatorKey);
      // A boolean method resolved by ReflectionBridge is called on the list with no arguments, and
      // the separator and account row are added only when it returns false.
      boolean result = (Boolean) invokeMethod(method, list, args);
      if(!result) {
        panel.add(createSeparator(separatorLogKey) , gridBag.nextLine().next().insets(5,0,5,0));
        var accountBox = Box.createHorizontalBox();
        // Glue is put before each button except the first, spreading the buttons evenly; with a
        // non-null tag each pair is skipped and the box stays empty.
        list.forEach((Consumer<Pair>) pair -> {
          String tag = BuildInfo.getTag();
          if(tag != null) {
            return;
          }
          if(accountBox.getComponentCount() > 0) {
            accountBox.add(Box.createHorizontalGlue());
          }
          accountBox.add(createAccountButton((Dv)pair.first ,(Image)pair.second));
        });
        panel.add(accountBox,gridBag.nextLine().next());
        // Components are added after the panel is shown, so revalidate is needed to lay it out
        // again.
        revalidate();
      }
    });
    return panel ;
  }

  /**
   * Uses the account image as the icon, or a warning icon when the image is null, for example when
   * loadAccountIcon failed.
   */
  private JComponent createAccountButton(Dv account,  Image image) {
    var button = new JButton();
    Icon accountIcon = image != null ? new ImageIcon(image) : AllIcons.General.NotificationWarning ;
    button.setIcon(accountIcon);
    button.setOpaque(false);
    button.setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));
    button.setContentAreaFilled(false);
    button.setBorderPainted(false);
    button.addActionListener((e) -> onAccountClicked(0x5c008caa7b25L^0x2e9cc5283470L,account,e));
    Dimension preferred = button.getPreferredSize() ;
    // Only the width is fixed, at 30 pixels; the height stays as computed for the icon.
    preferred.width = 30 ;
    button.setPreferredSize(preferred);
    return button ;
  }


  /**
   * Waits for the account future on the executor, not on the Swing thread, and hands the list to
   * the consumer through invokeLater.
   */
  private void loadAccounts(long k , Consumer consumer) {
    AccountListFuture future = loginService.getAccounts();
    var submitter = executor ;
    Object[] taskArgs = ReflectionBridge.argsOf((Runnable) () -> {
      List accounts;
      try {
        // Each account is paired with its icon, so icons are also loaded off the Swing thread.
        accounts = ContainerUtil.map((List) future.get(5000L, TimeUnit.MILLISECONDS), item -> {
          Dv account = (Dv) item;
          return Pair.create(account, loadAccountIcon(account, 0x3cc0c6a58695L^0xeaabcd2e4d0L));
        });
      } catch (Exception exception) {
        // A timeout after 5000 milliseconds or any other failure is rethrown on the executor
        // thread, and the consumer is not called.
        throw rethrow(exception);
      }
      SwingUtilities.invokeLater(() -> {
        var deliverKey = 57627791857080L;
        Object[] args = ReflectionBridge.argsOf(accounts);
        Method deliver = ReflectionBridge.resolveMethod(1584570815787813724L,deliverKey);
        // The consumer is called through a reflectively resolved method with the mapped list as
        // its one argument.
        invokeMethod(deliver, consumer, args);
      });
    });
    Method method = ReflectionBridge.resolveMethod(-8141221123550809227L,k);
    invokeMethod(method, submitter, taskArgs);
  }

  /**
   * Chooses between two reflectively resolved getters on the account by the current theme, then
   * loads the returned address as an SVG image at scale 1.
   */
  private static Image loadAccountIcon(Dv account,  long k) {
    boolean dark = UIUtil.isUnderDarcula();
    try {
      String iconUrl ;
      Object[] args = ReflectionBridge.emptyArgs();
      if (dark) {
        Method method = ReflectionBridge.resolveMethod(7069639603808952486L,k);
        iconUrl = (String)invokeMethod(method, account, args);
      } else {
        Method method = ReflectionBridge.resolveMethod(7069668050588830964L,k);
        iconUrl = (String)invokeMethod(method, account, args);
      }
      // An address that fails to parse or load is logged and the method returns null.
      return SVGLoader.load(new URL(iconUrl), 1.0F);
    } catch (MalformedURLException e) {
      LOG.error(decodeString(2054653320-24267,-2054653320 - -16140,(int)k), e);
    } catch (IOException e) {
      LOG.error(decodeString(2054653320-24268,2054653320-3544,(int)k), e);
    }
    return null;
  }

  /**
   * Selects the account first, then logs an analytics event whose name comes from the account or,
   * for the null main-button account with a null tag, from a fixed decoded string.
   */
  private void onAccountClicked(long k , Dv account, ActionEvent event) {
    var switchKey = k^0x6bf19e5a7b9eL;
    String tag = BuildInfo.getTag();
    loginService.selectAccount(switchKey, account);
    String name ;
    // With a non-null tag the getter is invoked even when account is null.
    if(tag != null || account != null) {
      Object[] args = ReflectionBridge.emptyArgs();
      Method method = ReflectionBridge.resolveMethod(5696396697719247297L,k);
      name = (String)invokeMethod(method, account, args);
    }else {
      name = decodeString(1233237630+21809,-1233237630-32411,(int)k) ;
    }
    Analytics.getInstance().log(EventType.LoginDialog, name,FusInputEvent.from(event)) ;
  }
  /**
   * Builds a captioned separator; the caption is centered and set in the regular font only when
   * the tag is null.
   */
  @NotNull
  private static JComponent createSeparator(long k) {
    var separator = new SeparatorWithText() ;
    String tag = BuildInfo.getTag();
    separator.setCaption(IdeBundle.message(decodeString(-935053380+-(char)-11922,-935053380+-(char)-17319,(int)k))) ;
    if(tag == null) {
      separator.setCaptionCentered(true);
      separator.setFont(JBFont.regular());
    }
    return separator ;
  }

  /**
   * Shows a bordered message above owner and hides it after 3000 milliseconds.
   */
  void showPopup(@NotNull @Nls String message, @NotNull JComponent owner) {
    var panel = new JPanel() ;
    panel.add(new JLabel(message)) ;
    panel.setBackground(JBColor.background());
    panel.setBorder(JBUI.Borders.customLine(JBColor.gray));
    var popup = createPopup(owner,panel);
    popup.show();
    // The Alarm is tied to this panel, so disposing the panel drops a hide that has not yet run.
    new Alarm(this).addRequest(() -> popup.hide() ,3000);
  }

  /**
   * Places the popup centered above the component with a 5-pixel gap; for a 200-pixel-wide owner
   * and a 120 by 30 panel, x is 100 - 60 = 40 and y is -35, both relative to the owner before
   * conversion to screen coordinates.
   */
  private static Popup createPopup(JComponent component, JComponent panel) {
    var size = panel.getPreferredSize();
    var componentWidth = component.getSize().width;
    var panelWidth = size.width;
    var x = componentWidth / 2 - panelWidth / 2 ;
    var y = - size.height - 5 ;
    var point = new Point(x , y);
    SwingUtilities.convertPointToScreen(point , component);
    return PopupFactory.getSharedInstance().getPopup(component,panel,point.x , point.y) ;
  }

  // Calls a reflectively resolved method; whatever the target throws is passed on unwrapped.
  private static Object invokeMethod(Method method, Object target, Object[] args) {
    try {
      // A null target is accepted for static methods.
      return method.invoke(target, args);
    } catch (InvocationTargetException e) {
      // The cause is rethrown rather than the reflection wrapper, so callers see the target's own
      // exception.
      throw rethrow(e.getTargetException());
    } catch (IllegalAccessException e) {
      throw rethrow(e);
    }
  }

   // Decodes one of the packed strings once and caches the result.
   private static String decodeString(int index, int seed, int key) {
      // The slot is the XOR of index, key and a constant, kept to 16 bits; the result must fall
      // between 0 and 35 or the array access fails.
      int slot = (index ^ key ^ 0x44e8) & 0xffff;
      // The cache is keyed by slot alone, so the seed and key of the first call for a slot decide
      // the cached text.
      if (stringCache[slot] == null) {
         char[] chars = strings[slot].toCharArray();
         byte shift;
         // The low 8 bits of the first stored character choose an offset from a fixed 256-entry
         // table, with the default case covering the value 255.
         switch(chars[0] & 255) {
         case 0:
            shift = -66;
            break;
         case 1:
            shift = -52;
            break;
         case 2:
            shift = -99;
            break;
         case 3:
            shift = 73;
            break;
         case 4:
            shift = -94;
            break;
         case 5:
            shift = 43;
            break;
         case 6:
            shift = 65;
            break;
         case 7:
            shift = 53;
            break;
         case 8:
            shift = -125;
            break;
         case 9:
            shift = 4;
            break;
         case 10:
            shift = -37;
            break;
         case 11:
            shift = -64;
            break;
         case 12:
            shift = 117;
            break;
         case 13:
            shift = -17;
            break;
         case 14:
            shift = 26;
            break;
         case 15:
            shift = -61;
            break;
         case 16:
            shift = -57;
            break;
         case 17:
            shift = -19;
            break;
         case 18:
            shift = -98;
            break;
         case 19:
            shift = -16;
            break;
         case 20:
            shift = 95;
            break;
         case 21:
            shift = -23;
            break;
         case 22:
            shift = 127;
            break;
         case 23:
            shift = -20;
            break;
         case 24:
            shift = 69;
            break;
         case 25:
            shift = 98;
            break;
         case 26:
            shift = 37;
            break;
         case 27:
            shift = 23;
            break;
         case 28:
            shift = 63;
            break;
         case 29:
            shift = 111;
            break;
         case 30:
            shift = 47;
            break;
         case 31:
            shift = 54;
            break;
         case 32:
            shift = -21;
            break;
         case 33:
            shift = -7;
            break;
         case 34:
            shift = -118;
            break;
         case 35:
            shift = -67;
            break;
         case 36:
            shift = -55;
            break;
         case 37:
            shift = -101;
            break;
         case 38:
            shift = -109;
            break;
         case 39:
            shift = -32;
            break;
         case 40:
            shift = -8;
            break;
         case 41:
            shift = -62;
            break;
         case 42:
            shift = 11;
            break;
         case 43:
            shift = 15;
            break;
         case 44:
            shift = -77;
            break;
         case 45:
            shift = 38;
            break;
         case 46:
            shift = -116;
            break;
         case 47:
            shift = 20;
            break;
         case 48:
            shift = -88;
            break;
         case 49:
            shift = -73;
            break;
         case 50:
            shift = -70;
            break;
         case 51:
            shift = 96;
            break;
         case 52:
            shift = -50;
            break;
         case 53:
            shift = -3;
            break;
         case 54:
            shift = 32;
            break;
         case 55:
            shift = 115;
            break;
         case 56:
            shift = 28;
            break;
         case 57:
            shift = 55;
            break;
         case 58:
            shift = -14;
            break;
         case 59:
            shift = 85;
            break;
         case 60:
            shift = 51;
            break;
         case 61:
            shift = 0;
            break;
         case 62:
            shift = 18;
            break;
         case 63:
            shift = -22;
            break;
         case 64:
            shift = 66;
            break;
         case 65:
            shift = -10;
            break;
         case 66:
            shift = 100;
            break;
         case 67:
            shift = -24;
            break;
         case 68:
            shift = -69;
            break;
         case 69:
            shift = -86;
            break;
         case 70:
            shift = 78;
            break;
         case 71:
            shift = 119;
            break;
         case 72:
            shift = 120;
            break;
         case 73:
            shift = -93;
            break;
         case 74:
            shift = 81;
            break;
         case 75:
            shift = 89;
            break;
         case 76:
            shift = -25;
            break;
         case 77:
            shift = 17;
            break;
         case 78:
            shift = -49;
            break;
         case 79:
            shift = 33;
            break;
         case 80:
            shift = -54;
            break;
         case 81:
            shift = -65;
            break;
         case 82:
            shift = 126;
            break;
         case 83:
            shift = -104;
            break;
         case 84:
            shift = 88;
            break;
         case 85:
            shift = 80;
            break;
         case 86:
            shift = -102;
            break;
         case 87:
            shift = -127;
            break;
         case 88:
            shift = 57;
            break;
         case 89:
            shift = -100;
            break;
         case 90:
            shift = 42;
            break;
         case 91:
            shift = 19;
            break;
         case 92:
            shift = 105;
            break;
         case 93:
            shift = 77;
            break;
         case 94:
            shift = -87;
            break;
         case 95:
            shift = -12;
            break;
         case 96:
            shift = -13;
            break;
         case 97:
            shift = -5;
            break;
         case 98:
            shift = -46;
            break;
         case 99:
            shift = 67;
            break;
         case 100:
            shift = 122;
            break;
         case 101:
            shift = -85;
            break;
         case 102:
            shift = -107;
            break;
         case 103:
            shift = -39;
            break;
         case 104:
            shift = 74;
            break;
         case 105:
            shift = 34;
            break;
         case 106:
            shift = 118;
            break;
         case 107:
            shift = -43;
            break;
         case 108:
            shift = -84;
            break;
         case 109:
            shift = 99;
            break;
         case 110:
            shift = 61;
            break;
         case 111:
            shift = -72;
            break;
         case 112:
            shift = -28;
            break;
         case 113:
            shift = 64;
            break;
         case 114:
            shift = -36;
            break;
         case 115:
            shift = -27;
            break;
         case 116:
            shift = 116;
            break;
         case 117:
            shift = -117;
            break;
         case 118:
            shift = -9;
            break;
         case 119:
            shift = -123;
            break;
         case 120:
            shift = -30;
            break;
         case 121:
            shift = 9;
            break;
         case 122:
            shift = 91;
            break;
         case 123:
            shift = -89;
            break;
         case 124:
            shift = -31;
            break;
         case 125:
            shift = -80;
            break;
         case 126:
            shift = -119;
            break;
         case 127:
            shift = -44;
            break;
         case 128:
            shift = 104;
            break;
         case 129:
            shift = 14;
            break;
         case 130:
            shift = -40;
            break;
         case 131:
            shift = 12;
            break;
         case 132:
            shift = -18;
            break;
         case 133:
            shift = -83;
            break;
         case 134:
            shift = -92;
            break;
         case 135:
            shift = -113;
            break;
         case 136:
            shift = 108;
            break;
         case 137:
            shift = 86;
            break;
         case 138:
            shift = -45;
            break;
         case 139:
            shift = -41;
            break;
         case 140:
            shift = 31;
            break;
         case 141:
            shift = -81;
            break;
         case 142:
            shift = 8;
            break;
         case 143:
            shift = 107;
            break;
         case 144:
            shift = -63;
            break;
         case 145:
            shift = 56;
            break;
         case 146:
            shift = -114;
            break;
         case 147:
            shift = -60;
            break;
         case 148:
            shift = 39;
            break;
         case 149:
            shift = -47;
            break;
         case 150:
            shift = 52;
            break;
         case 151:
            shift = 59;
            break;
         case 152:
            shift = 2;
            break;
         case 153:
            shift = 50;
            break;
         case 154:
            shift = -11;
            break;
         case 155:
            shift = -82;
            break;
         case 156:
            shift = 102;
            break;
         case 157:
            shift = 72;
            break;
         case 158:
            shift = -97;
            break;
         case 159:
            shift = 58;
            break;
         case 160:
            shift = -35;
            break;
         case 161:
            shift = 124;
            break;
         case 162:
            shift = 29;
            break;
         case 163:
            shift = 82;
            break;
         case 164:
            shift = -122;
            break;
         case 165:
            shift = 84;
            break;
         case 166:
            shift = -15;
            break;
         case 167:
            shift = 45;
            break;
         case 168:
            shift = 70;
            break;
         case 169:
            shift = -103;
            break;
         case 170:
            shift = 3;
            break;
         case 171:
            shift = 97;
            break;
         case 172:
            shift = 36;
            break;
         case 173:
            shift = -115;
            break;
         case 174:
            shift = -128;
            break;
         case 175:
            shift = 16;
            break;
         case 176:
            shift = -53;
            break;
         case 177:
            shift = 92;
            break;
         case 178:
            shift = -75;
            break;
         case 179:
            shift = 60;
            break;
         case 180:
            shift = 113;
            break;
         case 181:
            shift = 46;
            break;
         case 182:
            shift = -96;
            break;
         case 183:
            shift = 44;
            break;
         case 184:
            shift = 101;
            break;
         case 185:
            shift = 6;
            break;
         case 186:
            shift = -51;
            break;
         case 187:
            shift = 68;
            break;
         case 188:
            shift = -126;
            break;
         case 189:
            shift = 103;
            break;
         case 190:
            shift = 121;
            break;
         case 191:
            shift = 48;
            break;
         case 192:
            shift = 123;
            break;
         case 193:
            shift = -91;
            break;
         case 194:
            shift = -59;
            break;
         case 195:
            shift = 71;
            break;
         case 196:
            shift = 40;
            break;
         case 197:
            shift = 109;
            break;
         case 198:
            shift = 5;
            break;
         case 199:
            shift = 83;
            break;
         case 200:
            shift = -124;
            break;
         case 201:
            shift = -56;
            break;
         case 202:
            shift = -6;
            break;
         case 203:
            shift = -4;
            break;
         case 204:
            shift = 25;
            break;
         case 205:
            shift = -78;
            break;
         case 206:
            shift = 1;
            break;
         case 207:
            shift = 79;
            break;
         case 208:
            shift = -76;
            break;
         case 209:
            shift = -120;
            break;
         case 210:
            shift = 106;
            break;
         case 211:
            shift = -2;
            break;
         case 212:
            shift = 125;
            break;
         case 213:
            shift = 24;
            break;
         case 214:
            shift = 13;
            break;
         case 215:
            shift = 7;
            break;
         case 216:
            shift = -121;
            break;
         case 217:
            shift = 114;
            break;
         case 218:
            shift = -29;
            break;
         case 219:
            shift = 41;
            break;
         case 220:
            shift = -95;
            break;
         case 221:
            shift = -105;
            break;
         case 222:
            shift = -48;
            break;
         case 223:
            shift = -33;
            break;
         case 224:
            shift = 49;
            break;
         case 225:
            shift = -111;
            break;
         case 226:
            shift = 93;
            break;
         case 227:
            shift = -71;
            break;
         case 228:
            shift = -1;
            break;
         case 229:
            shift = 94;
            break;
         case 230:
            shift = -58;
            break;
         case 231:
            shift = -79;
            break;
         case 232:
            shift = -26;
            break;
         case 233:
            shift = 62;
            break;
         case 234:
            shift = 27;
            break;
         case 235:
            shift = 110;
            break;
         case 236:
            shift = -90;
            break;
         case 237:
            shift = 76;
            break;
         case 238:
            shift = -34;
            break;
         case 239:
            shift = 21;
            break;
         case 240:
            shift = -112;
            break;
         case 241:
            shift = -108;
            break;
         case 242:
            shift = 10;
            break;
         case 243:
            shift = -110;
            break;
         case 244:
            shift = -38;
            break;
         case 245:
            shift = 112;
            break;
         case 246:
            shift = 75;
            break;
         case 247:
            shift = -42;
            break;
         case 248:
            shift = 22;
            break;
         case 249:
            shift = -68;
            break;
         case 250:
            shift = -74;
            break;
         case 251:
            shift = 87;
            break;
         case 252:
            shift = -106;
            break;
         case 253:
            shift = 35;
            break;
         case 254:
            shift = 30;
            break;
         default:
            shift = 90;
         }

         int offset = shift;
         // Two 8-bit starting keys are taken from the low and second-lowest bytes of seed ^ key,
         // each reduced by the offset modulo 256.
         int mixed = seed ^ key;
         int evenKey = ((mixed & 0xff) - offset) & 0xff;
         int oddKey = (((mixed & 0xffff) >>> 8) - offset) & 0xff;

         // Even and odd positions use separate running keys, so each character depends on the
         // characters of the same parity before it.
         for(int i = 0; i < chars.length; ++i) {
            if(i % 2 == 0) {
               chars[i] = (char) (chars[i] ^ evenKey);
               // The key is rotated right by 3 within 8 bits and then XORed with the decoded
               // character; for example 0x01 rotates to 0x20.
               evenKey = ((evenKey >>> 3 | evenKey << 5) ^ chars[i]) & 0xff;
            } else {
               chars[i] = (char) (chars[i] ^ oddKey);
               oddKey = ((oddKey >>> 3 | oddKey << 5) ^ chars[i]) & 0xff;
            }
         }
         // Interning makes repeat requests return the same instance.
         stringCache[slot] = new String(chars).intern();
      }
      return stringCache[slot];
   }

   // Throws any throwable without declaring it.
   @SuppressWarnings("unchecked")
   private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
      // The cast to T is unchecked and erased, so checked exceptions pass without being declared;
      // the RuntimeException return type lets callers write throw rethrow(e) to satisfy the
      // compiler.
      throw (T) thrown;
   }
}
