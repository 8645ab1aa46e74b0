/*
 * Keeps a floating license ticket for the product: it obtains a ticket from a server id, prolongs
 * it, checks whether it is still active and releases it, keeping the current ticket in the
 * context's ticket store. Most server requests and response getters run through call, which
 * fetches a Method from MemberTable by a pair of long keys and invokes it, and response codes are
 * compared by identity with static constants fetched the same way. Requests go through
 * state.servers().request, with successPredicate passed as a function of response and failure. Log
 * and error texts come from decode, which reads the string table that the static initializer
 * builds and must finish first.
 */
package com.dalvarel.check;

import com.intellij.openapi.diagnostic.Logger;
import com.jetbrains.ls.responses.AbstractFloatingResponse;
import com.jetbrains.ls.responses.ObtainTicketResponse;
import com.jetbrains.ls.responses.ProlongTicketResponse;
import com.jetbrains.ls.responses.ReleaseTicketResponse;
import com.jetbrains.ls.responses.ResponseCode;
import com.dalvarel.common.model.AssetPayload;
import com.product.common.util.HashUtil;
import com.product.license.data.Settings;
import com.dalvarel.check.core.AssetException;
import com.dalvarel.client.core.Descriptor;
import com.dalvarel.client.core.LicenseContext;
import com.dalvarel.client.core.StateListener;
import com.product.license.server.TrialSource;
import com.product.license.server.text.Markup;

import java.io.IOException;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.net.UnknownHostException;
import java.util.Map;
import java.util.concurrent.TimeUnit;
import java.util.function.BiFunction;

import org.jetbrains.annotations.NotNull;

public final class TicketManager extends StopListener implements StateListener {
  private static final Logger LOG;
  /**
   * Hash of the product code, keyed by a value derived from the constructor seed; sent with every
   * obtain request.
   */
  private final int clientId;
  /**
   * Ticket store taken from the context; checkTicket reads it first, and resolveTicketId falls
   * back on it.
   */
  private final PersistableAsset ticketHolder;
  /**
   * Encoded string table of 25 entries, filled once by the static initializer and indexed by
   * decode.
   */
  private static final String[] code;
  /**
   * Decoded strings, parallel to code; each slot is filled on the first decode of its index and
   * reused after that.
   */
  private static final String[] cache;

  /**
   * Sets the hashed client id and the ticket store, then calls a static method with arguments
   * built from a Settings lookup; any failure propagates unchanged.
   */
  public TicketManager(@NotNull LicenseContext context, PluginLoaderBase plugin) {
    super(context, context.getApplication(), plugin);
    long seed = 57213581120065L;
    // Each key is the seed XORed with a constant, so a lookup gets the same value only when both
    // numbers stay paired.
    long hashKey = seed ^ 0x17b61acab70bL;
    long settingKey = seed ^ 0x3a421e04d0e3L;
    long valueKey = seed ^ 0xdde49bedcffL;
    try {
      this.clientId = HashUtil.hash(hashKey, context.getProductCode());
      this.ticketHolder = context.getTicketStore();
      // A long key is split into three arguments: the upper 32 bits as int, bits 16–31 as int and
      // the low 16 bits as char; for example 0x0000123456789ABC gives 0x1234, 0x5678 and 0x9ABC.
      Object[] args = MemberTable.args((String) Settings.lookup((int) (settingKey >>> 32),
          (int) (settingKey << 32 >>> 48), (char) (settingKey << 48 >>> 48)).value(valueKey));
      // The null target means the resolved method is static.
      call(null, args, -3303456656134784996L, seed);
    } catch (Throwable t) {
      // The constructor declares no checked exceptions, so rethrow lets any throwable from the
      // reflective calls leave as is, without wrapping.
      throw rethrow(t);
    }
  }

  @Override
  protected String getProductName() {
    try {
      long seed = 89230056698906L;
      return (String) call(null, MemberTable.args(seed ^ 0x7b066bed82ceL), 3782251451239791249L, seed);
    } catch (Throwable t) {
      throw rethrow(t);
    }
  }

  /**
   * Returns the server URL of the session's stored ticket, otherwise that of the ticket store's
   * asset, and null when both are missing or empty.
   */
  public String resolveTicketId() {
    String id = extractServerUrl(getStoredTicket());
    return id != null ? id : extractServerUrl(this.ticketHolder.loadStringAsset());
  }

  /**
   * Folds a null ticket, a null URL and an empty URL into null, so callers test only for null.
   */
  private static String extractServerUrl(Checkable checkable) {
    String id = checkable == null ? null : checkable.getServerUrl();
    return (id == null || id.isEmpty()) ? null : id;
  }

  @Override
  public void checkTicket() {
    long instant = 0x4fdc1503663aL ^ 0x31cd15c54a33L;
    // With no stored asset, or one without a server URL, the method returns and leaves the current
    // ticket as it is.
    Checkable stored = this.ticketHolder.loadStringAsset();
    if (stored == null) return;
    String storedId = stored.getServerUrl();
    if (storedId == null || storedId.isEmpty()) return;
    try {
      Checkable verified;
      // If the state reports the ticket as recent, the stored copy is reused without a server
      // round trip; otherwise refreshTicket asks the server again.
      if (this.state.isRecent((int) (instant >>> 32), (int) (instant << 32 >>> 48), (char) (instant << 48 >>> 48)))
        verified = stored;
      else
        verified = refreshTicket(storedId);
      // Both branches cast to AssetPayload, so refreshTicket's result must be one.
      updateTicket((AssetPayload) verified);
    } catch (AssetException e) {
      // When refreshing fails with AssetException, the stored copy is installed anyway.
      updateTicket((AssetPayload) stored);
    }
  }

  @Override
  public void releaseAndClear() {
    // Both ids are read before the session and ticket are cleared below; with no stored ticket
    // they stay null and releaseTicket returns false without a request.
    Checkable stored = getStoredTicket();
    String id = null, ticketId = null;
    if (stored != null) {
      id = stored.getServerUrl();
      ticketId = stored.getTicketId();
    }
    releaseTicket(id, ticketId);
    clearSession();
    updateTicket(null);
    if (id != null) {
      // The server entry is forgotten only when there was a server URL to forget.
      this.state.servers().forget(id);
    }
  }

  @Override
  public void setTicket(AssetPayload payload) throws ReportException {
    // Persists the payload; a ReportException from the store reaches the caller.
    this.ticketHolder.save(payload);
  }

  @NotNull
  @Override
  protected Outcome prolongTicket(Checkable ticket) {
    // replyKey and secretKey are derived from baseKey by XOR and passed to the reply checks below.
    long baseKey = 10573460759695L;
    long replyKey = baseKey ^ 0x7eb8af888d79L;
    long secretKey = baseKey ^ 0x7e4c22eac4L;
    String id = ticket.getServerUrl();
    try {
      validateId(id);
      // A ticket that can't be prolonged is refused before any network request.
      if (!ticket.isProlongable()) return Outcome.REFUSED;
      ProlongTicketResponse response = this.state.servers().request(id, (host, via) -> {
        try {
          long lambdaKey = 55335195338708L;
          long argKey = lambdaKey ^ 0x3b20c08be4caL;
          // Builds the prolong request from the host, the ticket id, the split key, the host id
          // and the via value given by the servers.
          Object[] args = MemberTable.args(host, (int) (argKey >>> 32), ticket.getTicketId(),
              (int) (argKey << 32 >>> 48), (char) (int) (argKey << 48 >>> 48), getHostId(), via);
          return (ProlongTicketResponse) call(null, args, 7472482357506699018L, lambdaKey);
        } catch (Throwable failure) {
          throw rethrow(failure);
        }
      }, successPredicate());
      ResponseCode responseCode = (ResponseCode) call(response, MemberTable.noArgs(), 7257145347355838361L, baseKey);
      // Any response code other than the success constant fetched from MemberTable means REFUSED.
      if (responseCode != (ResponseCode) MemberTable.field(7257264940688852633L, baseKey).get(null)) {
        return Outcome.REFUSED;
      }
      String raw = (String) call(response, MemberTable.noArgs(), 7255667787358625102L, baseKey);
      // Serializes the response with replyKey, then checks the serialized form against secretKey
      // and the raw reply text; a null raw text is passed as empty.
      String serialized = (String) call(null, MemberTable.args(replyKey, response), 7255747101620397916L, baseKey);
      call(null, MemberTable.args(serialized, secretKey, raw == null ? "" : raw,
          new com.jetbrains.U.D.P[]{com.jetbrains.U.D.P.n}), 7255365424417258863L, baseKey);
      // The ticket is updated only after the reply check has passed.
      ticket.update((String) call(response, MemberTable.noArgs(), 7272075635202015881L, baseKey));
      return Outcome.OK;
    } catch (com.jetbrains.U.D.z e) {
      return Outcome.VERIFICATION_FAILED;
    } catch (Throwable t) {
      // Other failures are logged as ticket id, server id and exception class, with the message
      // appended only when it is not null, and reported as DISCONNECTED.
      StringBuilder diag = new StringBuilder();
      diag.append(decode(-748671840 + -(char) -15558, -748802910 - -(char) -2084, (int) baseKey))
          .append(ticket.getTicketId())
          .append(decode(-748671840 + -(char) -15559, 748802910 - (char) -6488, (int) baseKey)).append(id)
          .append(decode(-748671840 + -(char) -15556, -748671840 + -(char) -17895, (int) baseKey));
      diag.append(t.getClass().getName());
      String message = t.getMessage();
      if (message != null)
        diag.append(decode(-748671840 + -(char) -15557, 748802910 - (char) -8183, (int) baseKey)).append(message);
      LOG.info(diag.toString());
      return Outcome.DISCONNECTED;
    }
  }

  @Override
  protected boolean releaseTicket(String id, String service) {
    long twistKey = 82140326032832L;
    long messageKey = twistKey ^ 0x1e05131010e3L;
    // Missing ids or an empty service name return false without contacting a server.
    if (id == null || service == null || service.isEmpty()) return false;
    try {
      String via = getHostId();
      // Waits at most 1000 ms for the server token; a timeout throws and ends in the log-and-false
      // branch below.
      String message = this.state.servers().token(id).get(1000L, TimeUnit.MILLISECONDS);
      Object[] args = MemberTable.args((int) (messageKey >>> 32), (int) (messageKey << 32 >>> 48),
          (char) (messageKey << 48 >>> 48), id, service, via, message);
      ReleaseTicketResponse response = (ReleaseTicketResponse) call(null, args, 8477042359216087138L, twistKey);
      ResponseCode responseCode = (ResponseCode) call(response, MemberTable.noArgs(), 8501050172056082134L, twistKey);
      // True only when the code is identical to the constant fetched from MemberTable; any other
      // code means the release was not confirmed.
      return responseCode == (ResponseCode) MemberTable.field(8501035960174958550L, twistKey).get(null);
    } catch (Throwable t) {
      // Every failure, network or reflective, is logged with service, server id and message, and
      // reported as false.
      LOG.info(decode(-923519220 - -16673, 923519220 + 7688, (int) twistKey) + service
          + decode(-923519220 - -16672, -923519220 - -488, (int) twistKey) + id
          + decode(-923519220 - -16670, 923519220 + 6438, (int) twistKey) + t.getMessage());
      return false;
    }
  }

  public boolean isTicketActive(String id) {
    try {
      long instant = 56550118182235L;
      long puzzle = instant ^ 0xb67ef858282L;
      try {
        validateId(id);
        // Arguments alternate the split key parts with the id, host id and the token, which is
        // waited for at most 1000 ms.
        Object[] args = MemberTable.args((int) (puzzle >>> 32), id, getHostId(), (int) (puzzle << 32 >>> 48),
            (String) this.state.servers().token(id).get(1000L, TimeUnit.MILLISECONDS), (char) (puzzle << 48 >>> 48));
        Object response = call(null, args, -3657452357313813903L, instant);
        ResponseCode responseCode = (ResponseCode) call(response, MemberTable.noArgs(), -3647152855700361651L, instant);
        return responseCode == (ResponseCode) MemberTable.field(-3647134014050111667L, instant).get(null);
      } catch (com.jetbrains.U.D.z | IOException e) {
        return false;
      }
    } catch (Throwable t) {
      throw rethrow(t);
    }
  }

  @NotNull
  @Override
  protected Checkable obtainTicket(String id)
      throws ParseFailure, ConfirmationException, TicketException, ServerException {
    try {
      long baseKey = 57692117433105L;
      long replyKey = baseKey ^ 0x435d02fd92e7L;
      long secretKey = baseKey ^ 0x3d9be157f55aL;
      long linkKey = baseKey ^ 0x1a9a1242bbdfL;
      try {
        validateId(id);
        // Sends the obtain request with the host id, version, client id and a key derived from
        // lambdaKey.
        ObtainTicketResponse response = this.state.servers().request(id, (host, via) -> {
          try {
            long lambdaKey = 109965177620469L;
            Object[] args = MemberTable.args(host, getHostId(), getVersion(), this.clientId,
                lambdaKey ^ 0x5b001a175d3aL, false, via);
            return (ObtainTicketResponse) call(null, args, -8677807265664668505L, lambdaKey);
          } catch (Throwable failure) {
            throw rethrow(failure);
          }
        }, successPredicate());
        ResponseCode responseCode = (ResponseCode) call(response, MemberTable.noArgs(), 8874539723661711367L, baseKey);
        // On the success code the reply is checked as in prolongTicket, and only then are the
        // ticket fields read.
        if (responseCode == (ResponseCode) MemberTable.field(8874556263142447367L, baseKey).get(null)) {
          String raw = (String) call(response, MemberTable.noArgs(), 8876439339357455056L, baseKey);
          String serialized = (String) call(null, MemberTable.args(replyKey, response), 8876500781894891714L, baseKey);
          call(null, MemberTable.args(serialized, secretKey, raw == null ? "" : raw,
              new com.jetbrains.U.D.P[]{com.jetbrains.U.D.P.n}), 8876033616862225137L, baseKey);
          String ticketId = (String) call(response, MemberTable.noArgs(), 8895849543882316440L, baseKey);
          // The validity is unboxed from Long; a null value throws NullPointerException and ends
          // in the catch-all as a TicketException.
          long validity = (Long) call(response, MemberTable.noArgs(), 8895901957069067517L, baseKey);
          String signature = (String) call(response, MemberTable.noArgs(), 8896200976697416983L, baseKey);
          Map properties = (Map) call(response, MemberTable.noArgs(), 8895988679786041397L, baseKey);
          return createTicket(id, ticketId, validity, signature, properties);
        }
        // The code is read again from the response for the confirmation check.
        responseCode = (ResponseCode) call(response, MemberTable.noArgs(), 8874539723661711367L, baseKey);
        if (responseCode == (ResponseCode) MemberTable.field(8876017226936133755L, baseKey).get(null)) {
          String title = (String) call(response, MemberTable.noArgs(), 8896649439551818136L, baseKey);
          String text = (String) call(response, MemberTable.noArgs(), 8896699744762296904L, baseKey);
          String url = (String) call(response, MemberTable.noArgs(), 8896769076477468924L, baseKey);
          // A ConfirmationException is thrown only when title, text and URL are all present;
          // otherwise the response's message becomes a ParseFailure.
          if (title != null && text != null && url != null) {
            String message = (String) call(response, MemberTable.noArgs(), 8875253724808970884L, baseKey);
            // Thrown inside the try, so the ConfirmationException catch below handles it before
            // the caller sees it.
            throw new ConfirmationException(message, title, url, text);
          }
        }
        throw new ParseFailure((String) call(response, MemberTable.noArgs(), 8875253724808970884L, baseKey));
      } catch (ParseFailure e) {
        // Rethrows as a new ParseFailure that carries only the message.
        throw new ParseFailure(e.getMessage());
      } catch (ConfirmationException e) {
        // Reports the confirmation to the servers under FeedbackSource.FLS.
        FeedbackFuture reported = this.state.servers().report(id,
            e.getTitle(), e.getText(), e.getUrl(), FeedbackSource.FLS);
        // The result is read only when the future has already finished; an unfinished future
        // leaves approved null.
        String approved = reported.isDone() ? reported.get().getAcceptedId() : null;
        if (approved != null) {
          // An accepted id ends the attempt as a TicketException that carries that id.
          throw new TicketException(approved);
        } else {
          // Without an accepted id, a fallback title turns into a new ConfirmationException that
          // keeps the message, URL and text.
          String emergency = reported.getFallback();
          if (emergency != null) {
            throw new ConfirmationException(e.getMessage(), emergency, e.getUrl(), e.getText());
          } else
            throw new TicketException(e.getMessage());
        }
      } catch (DeniedException e) {
        throw new TicketException(e.getMessage());
      } catch (com.jetbrains.U.D.r e) {
        Descriptor desc = this.state.getDescriptor();
        decode(2116649430 + (char) -2776, -2116649430 + -(char) -18177, (int) baseKey);
        // Uses the descriptor's description of the current source, with a TrialSource flag; a null
        // descriptor or description selects the plain message below.
        String description = desc == null ? null : desc.describe(source.getKind(), source instanceof TrialSource);
        String details;
        if (description == null) {
          details = decode(2116649430 + (char) -2775, 2116649430 + (char) -28491, (int) baseKey);
        } else {
          // With a description, the details wrap a Markup link built from it and linkKey.
          String link = Markup.link(description
                  + decode(2116649430 + (char) -2790, 2116649430 + (char) -17673, (int) baseKey), linkKey,
              decode(2116649430 + (char) -2789, -2116649430 + -(char) -23345, (int) baseKey));
          details = decode(2116649430 + (char) -2788, 2116649430 + (char) -6345, (int) baseKey) + link
              + decode(2116649430 + (char) -2787, 2116649430 + (char) -2471, (int) baseKey);
        }
        throw new TicketException(details);
      } catch (com.jetbrains.U.D.z e) {
        String msg = e.getMessage();
        // Keeps the server's message when there is one, otherwise a ServerException without one.
        throw msg != null ? new ServerException(msg) : new ServerException();
      } catch (IOException e) {
        // Unknown hosts get a decoded prefix before the message; other IO errors use their message
        // as is.
        String details = e instanceof UnknownHostException
            ? (decode(2116649430 + (char) -2786, 2116649430 + (char) -5936, (int) baseKey) + e.getMessage())
            : e.getMessage();
        // The exception class name goes into the TicketException, and the original IOException is
        // kept as its cause.
        throw (TicketException) new TicketException(
            decode(2116649430 + (char) -2785, 2116649430 + (char) -22375, (int) baseKey) + id
                + decode(2116649430 + (char) -2784, 2116649430 + (char) -16064, (int) baseKey) + details,
            e.getClass().getName()).initCause(e);
      } catch (Throwable t) {
        String message = t.getMessage();
        // Any other failure, including one from a reflective getter, becomes a TicketException
        // naming the server id, the message (which may print as null) and the exception class.
        throw new TicketException(decode(2116649430 + (char) -2783, 2116649430 + (char) -10801, (int) baseKey) + id
            + decode(2116649430 + (char) -2779, -2116649430 + -(char) -28321, (int) baseKey) + message,
            t.getClass().getName());
      }
    } catch (Throwable undeclared) {
      // Exceptions thrown by the catch blocks above come through here and leave unchanged, so the
      // declared types reach the caller.
      throw rethrow(undeclared);
    }
  }

  private static <R extends AbstractFloatingResponse> BiFunction<R, Throwable, Boolean> successPredicate() {
    // Gives false when no response arrived, whatever the failure argument holds.
    return (r, t) -> {
      try {
        long seed = 63514823394773L;
        if (r == null) return false;
        ResponseCode responseCode = (ResponseCode) call(r, MemberTable.noArgs(), -8796445520078444861L, seed);
        // A response whose code is identical to this constant is rejected even when all its texts
        // are present.
        if (responseCode == (ResponseCode) MemberTable.field(-8796431282297624637L, seed).get(null)) return false;
        // The next three getters must all return non-null for true; the first null ends with
        // false.
        String description = (String) call(r, MemberTable.noArgs(), -8812644816514123940L, seed);
        if (description == null) return false;
        description = (String) call(r, MemberTable.noArgs(), -8812593411534388084L, seed);
        if (description == null) return false;
        description = (String) call(r, MemberTable.noArgs(), -8812522016079323592L, seed);
        return description != null;
      } catch (Throwable failure) {
        // A failure inside a getter is thrown out of the function rather than turned into false.
        throw rethrow(failure);
      }
    };
  }

  // Resolves the method registered under the key and invokes it, passing on the target's own failure.
  private static Object call(Object target, Object[] args, long key, long seed) throws Throwable {
    Method method = MemberTable.method(key, seed);
    try {
      // A null target is used for static methods, and args fill the parameters in order.
      return method.invoke(target, args);
    } catch (InvocationTargetException e) {
      // Unwrapping lets the callers' catch clauses, such as IOException or U.D.z, match the
      // callee's own exception.
      throw e.getTargetException();
    }
  }

  // Decodes an entry of the string table once and caches it.
  private static String decode(int slice, int mask, int iv) {
    // The index is taken from slice and iv and must land within the 25 entries of code and cache.
    int hash = (slice ^ iv ^ 0xde9) & 0xffff;
    if (cache[hash] == null) {
      char[] ciphered = code[hash].toCharArray();
      // The low byte of the first character picks a seed from a fixed table with one entry for
      // each of the 256 byte values.
      int seed = switch (ciphered[0] & 0xff) {
        case 0 -> 143;
        case 1 -> 176;
        case 2 -> 107;
        case 3 -> 243;
        case 4 -> 228;
        case 5 -> 155;
        case 6 -> 181;
        case 7 -> 103;
        case 8 -> 24;
        case 9 -> 195;
        case 10 -> 128;
        case 11 -> 117;
        case 12 -> 37;
        case 13 -> 68;
        case 14 -> 158;
        case 15 -> 120;
        case 16 -> 79;
        case 17 -> 203;
        case 18 -> 85;
        case 19 -> 98;
        case 20 -> 42;
        case 21 -> 10;
        case 22 -> 15;
        case 23 -> 95;
        case 24 -> 1;
        case 25 -> 163;
        case 26 -> 183;
        case 27 -> 96;
        case 28 -> 235;
        case 29 -> 170;
        case 30 -> 31;
        case 31 -> 226;
        case 32 -> 73;
        case 33 -> 206;
        case 34 -> 224;
        case 35 -> 84;
        case 36 -> 74;
        case 37 -> 248;
        case 38 -> 150;
        case 39 -> 218;
        case 40 -> 134;
        case 41 -> 245;
        case 42 -> 250;
        case 43 -> 64;
        case 44 -> 222;
        case 45 -> 46;
        case 46 -> 20;
        case 47 -> 247;
        case 48 -> 41;
        case 49 -> 153;
        case 50 -> 77;
        case 51 -> 118;
        case 52 -> 182;
        case 53 -> 5;
        case 54 -> 213;
        case 55 -> 161;
        case 56 -> 242;
        case 57 -> 50;
        case 58 -> 81;
        case 59 -> 47;
        case 60 -> 0;
        case 61 -> 209;
        case 62 -> 179;
        case 63 -> 200;
        case 64 -> 162;
        case 65 -> 28;
        case 66 -> 9;
        case 67 -> 38;
        case 68 -> 135;
        case 69 -> 208;
        case 70 -> 32;
        case 71 -> 129;
        case 72 -> 101;
        case 73 -> 216;
        case 74 -> 39;
        case 75 -> 223;
        case 76 -> 60;
        case 77 -> 124;
        case 78 -> 152;
        case 79 -> 197;
        case 80 -> 139;
        case 81 -> 133;
        case 82 -> 70;
        case 83 -> 121;
        case 84 -> 99;
        case 85 -> 227;
        case 86 -> 254;
        case 87 -> 239;
        case 88 -> 199;
        case 89 -> 6;
        case 90 -> 160;
        case 91 -> 173;
        case 92 -> 123;
        case 93 -> 138;
        case 94 -> 204;
        case 95 -> 187;
        case 96 -> 249;
        case 97 -> 189;
        case 98 -> 202;
        case 99 -> 159;
        case 100 -> 177;
        case 101 -> 55;
        case 102 -> 172;
        case 103 -> 232;
        case 104 -> 237;
        case 105 -> 184;
        case 106 -> 225;
        case 107 -> 43;
        case 108 -> 130;
        case 109 -> 94;
        case 110 -> 23;
        case 111 -> 230;
        case 112 -> 13;
        case 113 -> 76;
        case 114 -> 146;
        case 115 -> 11;
        case 116 -> 255;
        case 117 -> 122;
        case 118 -> 148;
        case 119 -> 105;
        case 120 -> 102;
        case 121 -> 193;
        case 122 -> 34;
        case 123 -> 36;
        case 124 -> 59;
        case 125 -> 217;
        case 126 -> 169;
        case 127 -> 108;
        case 128 -> 112;
        case 129 -> 253;
        case 130 -> 201;
        case 131 -> 19;
        case 132 -> 63;
        case 133 -> 48;
        case 134 -> 83;
        case 135 -> 110;
        case 136 -> 240;
        case 137 -> 214;
        case 138 -> 51;
        case 139 -> 22;
        case 140 -> 198;
        case 141 -> 66;
        case 142 -> 72;
        case 143 -> 67;
        case 144 -> 30;
        case 145 -> 78;
        case 146 -> 241;
        case 147 -> 215;
        case 148 -> 3;
        case 149 -> 231;
        case 150 -> 69;
        case 151 -> 145;
        case 152 -> 27;
        case 153 -> 17;
        case 154 -> 252;
        case 155 -> 149;
        case 156 -> 89;
        case 157 -> 18;
        case 158 -> 52;
        case 159 -> 65;
        case 160 -> 157;
        case 161 -> 57;
        case 162 -> 61;
        case 163 -> 238;
        case 164 -> 21;
        case 165 -> 171;
        case 166 -> 40;
        case 167 -> 33;
        case 168 -> 58;
        case 169 -> 154;
        case 170 -> 14;
        case 171 -> 221;
        case 172 -> 71;
        case 173 -> 212;
        case 174 -> 109;
        case 175 -> 191;
        case 176 -> 147;
        case 177 -> 168;
        case 178 -> 175;
        case 179 -> 114;
        case 180 -> 246;
        case 181 -> 165;
        case 182 -> 45;
        case 183 -> 142;
        case 184 -> 126;
        case 185 -> 7;
        case 186 -> 244;
        case 187 -> 220;
        case 188 -> 2;
        case 189 -> 164;
        case 190 -> 75;
        case 191 -> 125;
        case 192 -> 185;
        case 193 -> 119;
        case 194 -> 236;
        case 195 -> 86;
        case 196 -> 174;
        case 197 -> 111;
        case 198 -> 140;
        case 199 -> 87;
        case 200 -> 104;
        case 201 -> 93;
        case 202 -> 251;
        case 203 -> 97;
        case 204 -> 88;
        case 205 -> 207;
        case 206 -> 192;
        case 207 -> 25;
        case 208 -> 54;
        case 209 -> 229;
        case 210 -> 233;
        case 211 -> 178;
        case 212 -> 127;
        case 213 -> 186;
        case 214 -> 211;
        case 215 -> 116;
        case 216 -> 49;
        case 217 -> 62;
        case 218 -> 188;
        case 219 -> 82;
        case 220 -> 115;
        case 221 -> 194;
        case 222 -> 44;
        case 223 -> 137;
        case 224 -> 196;
        case 225 -> 91;
        case 226 -> 12;
        case 227 -> 100;
        case 228 -> 106;
        case 229 -> 8;
        case 230 -> 180;
        case 231 -> 132;
        case 232 -> 190;
        case 233 -> 136;
        case 234 -> 219;
        case 235 -> 53;
        case 236 -> 56;
        case 237 -> 205;
        case 238 -> 167;
        case 239 -> 35;
        case 240 -> 80;
        case 241 -> 144;
        case 242 -> 166;
        case 243 -> 156;
        case 244 -> 29;
        case 245 -> 4;
        case 246 -> 210;
        case 247 -> 151;
        case 248 -> 141;
        case 249 -> 16;
        case 250 -> 92;
        case 251 -> 26;
        case 252 -> 113;
        case 253 -> 131;
        case 254 -> 234;
        default -> 90;
      };
      // Two running keys come from the low and high bytes of mask ^ iv, each minus the seed mod
      // 256; a low byte of 10 with seed 143 gives 10 − 143 = −133, plus 256 = 123.
      int cursor = mask ^ iv;
      int odd = (cursor & 0xff) - seed;
      odd = odd < 0 ? odd + 256 : odd;
      int even = ((cursor & 0xffff) >>> 8) - seed;
      even = even < 0 ? even + 256 : even;
      // Even positions use one key and odd positions the other, starting at the first character,
      // so the seed selector is decoded as well.
      for (int pos = 0; pos < ciphered.length; pos++) {
        if (pos % 2 == 0) {
          ciphered[pos] = (char) (ciphered[pos] ^ odd);
          // After each character, its key is rotated right by 3 bits within a byte and XORed with
          // the decoded character; 123 (01111011) rotates to 111 (01101111).
          odd = ((odd >>> 3 | odd << 5) ^ ciphered[pos]) & 0xff;
        } else {
          ciphered[pos] = (char) (ciphered[pos] ^ even);
          even = ((even >>> 3 | even << 5) ^ ciphered[pos]) & 0xff;
        }
      }
      // Interned and cached, so later calls with the same index return the same instance without
      // decoding again.
      cache[hash] = new String(ciphered).intern();
    }
    return cache[hash];
  }

  // Builds the string table from two length-prefixed blocks, then creates the logger.
  static {
    long seed = 27746540643090L;
    // Room for 25 segments, matching the size of cache and the range decode indexes.
    String[] segments = new String[25];
    int count = 0;
    String raw = "";
    int total = "".length();
    char step = '\u0018';
    int index = -1;
    int key = 26;
    boolean secondPart = false;
    while (true) {
      index++;
      // The pre-increment skips the length character, so each segment holds step characters after
      // it.
      char[] characters = raw.substring(index, index + step).toCharArray();
      int pos = 0;
      do {
        // The XOR mask repeats every seven characters and is combined with the block's key.
        int mask = switch (pos % 7) {
          case 0 -> 14;
          case 1 -> 66;
          case 2 -> 92;
          case 3 -> 73;
          case 4 -> 85;
          case 5 -> 18;
          default -> 67;
        };
        characters[pos] = (char) (characters[pos] ^ (key ^ mask));
        pos++;
      } while (pos < characters.length);
      segments[count++] = new String(characters).intern();
      // When the next length character is still inside the block, it sets the length of the next
      // segment.
      if ((index += step) < total) {
        step = raw.charAt(index);
        continue;
      }
      if (secondPart) {
        break;
      }
      // The second block is read the same way but with its own first length and key 123; the loop
      // ends after it.
      raw = "";
      total = "".length();
      step = '\u0016';
      index = -1;
      key = 123;
      secondPart = true;
    }
    code = segments;
    cache = new String[25];
    // The logger is created last, because decode needs code and cache to be assigned.
    LOG = Logger.getInstance(decode(1051967820 - (char) -11679, 1051836750 + (char) -3139, (int) seed));
  }

  /**
   * The cast is unchecked and T is inferred as RuntimeException, so any throwable, checked or not,
   * leaves undeclared; the return type lets callers write throw rethrow(t) so the compiler treats
   * the path as ending.
   */
  private static <T extends Throwable> RuntimeException rethrow(Throwable t) throws T { throw (T) t; }
}
