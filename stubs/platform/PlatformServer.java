/*
 * Stand-in for the platform server, which commands the tracking devices and can't be had here.
 * It speaks the app's socket framing on 127.0.0.1 and answers every reply from the request and
 * an in-memory state (accounts, groups, devices) seeded from seed.json; a commanded device
 * "reports" at once.
 */
package platform;

import com.google.gson.FieldNamingPolicy;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonObject;
import com.google.protobuf.InvalidProtocolBufferException;
import com.pellerex.sulian.proto.ProtoOne;
import com.pellerex.sulian.proto.ProtoOne.ErrorCode;

import java.io.DataInputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.Reader;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.MessageDigest;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;

public class PlatformServer {

    /** One command: request body in, reply body out. */
    private interface Command {
        byte[] handle(byte[] body) throws InvalidProtocolBufferException;
    }

    // ---- state, as seed.json holds it (keys in snake_case) ----
    static class Account {
        String account = "";
        String password = "";
        long familyid;
        int flag = 1;            // 1 user account, 2 device login (the account is an IMEI)
        String phone = "";
        String parent;           // account name of the main account, for a sub-account
        int jpush = 2;           // push messages: 1 on, 2 off
    }

    static class Group {
        long gid;
        String name = "";
        long familyid;
    }

    static class Device {
        String imei = "";
        long gid;
        String devType = "";
        String number = "";
        int state;               // 0 offline, 1 online, 2 static
        int mode;
        String iccid = "";
        String startdevtime = "";
        String endsimtime = "";
        String versionTime = "";
        int signalrate;
        int signal;
        String comTime = "";
        String daydistance = "0";
        int accele;
        int accType;
        JsonObject loc = new JsonObject();   // sent as the loc_info JSON string
    }

    static class Seed {
        List<Account> accounts = new ArrayList<>();
        List<Group> groups = new ArrayList<>();
        List<Device> devices = new ArrayList<>();
    }

    private final Map<String, Account> accounts = new LinkedHashMap<>();
    private final Map<Long, Group> groups = new LinkedHashMap<>();
    private final Map<String, Device> devices = new LinkedHashMap<>();
    private final Map<Integer, Command> commands = new HashMap<>();
    private final java.util.Set<Socket> open = java.util.Collections.synchronizedSet(new java.util.HashSet<Socket>());
    private ServerSocket serverSocket;

    private PlatformServer(Seed seed) {
        for (Account a : seed.accounts) accounts.put(a.account, a);
        for (Group g : seed.groups) groups.put(g.gid, g);
        for (Device d : seed.devices) devices.put(d.imei, d);
        commands.put(0xAF, this::login);
        commands.put(0x0B, this::accountTree);
        commands.put(0x10, this::deviceList);
        commands.put(0x11, this::deviceInfo);
        commands.put(0xA2, this::pushSwitch);
        commands.put(0x20, this::factoryReset);
        commands.put(0x05, this::modifyPassword);
    }

    public static PlatformServer start(int port, File seedFile) throws IOException {
        Gson gson = new GsonBuilder().setFieldNamingPolicy(FieldNamingPolicy.LOWER_CASE_WITH_UNDERSCORES).create();
        Seed seed;
        try (Reader r = new InputStreamReader(Files.newInputStream(seedFile.toPath()), StandardCharsets.UTF_8)) {
            seed = gson.fromJson(r, Seed.class);
        }
        final PlatformServer server = new PlatformServer(seed);
        server.serverSocket = new ServerSocket();
        server.serverSocket.setReuseAddress(true);
        server.serverSocket.bind(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), port));
        Thread acceptor = new Thread(server::acceptLoop, "platform-accept");
        acceptor.setDaemon(true);
        acceptor.start();
        return server;
    }

    /** Closes the listening socket and every open connection. */
    public void stop() {
        try {
            serverSocket.close();
            synchronized (open) {
                for (Socket s : open) s.close();
            }
        } catch (IOException ignored) {
        }
    }

    public static void main(String[] args) {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 9001;
        File seed = new File(args.length > 1 ? args[1] : "stubs/platform/seed.json");
        try {
            start(port, seed);
            System.out.println("platform stand-in listening on 127.0.0.1:" + port);
            Thread.currentThread().join();   // the serving threads are daemons
        } catch (IOException | InterruptedException e) {
            System.err.println("platform stand-in: " + e);
            System.exit(1);
        }
    }

    private void acceptLoop() {
        while (!serverSocket.isClosed()) {
            try {
                final Socket s = serverSocket.accept();
                open.add(s);
                Thread t = new Thread(() -> serve(s), "platform-conn");
                t.setDaemon(true);
                t.start();
            } catch (IOException e) {
                return;   // closed by stop()
            }
        }
    }

    /** Frames: 0x03, cmd, 4-byte big-endian body length, protobuf body; the reply echoes cmd. */
    private void serve(Socket s) {
        try (Socket socket = s) {
            DataInputStream in = new DataInputStream(socket.getInputStream());
            OutputStream out = socket.getOutputStream();
            while (true) {
                int marker = in.read();
                if (marker < 0) return;
                int cmd = in.readUnsignedByte();
                int len = in.readInt();
                if (marker != 0x03 || len < 0 || len > (1 << 20)) return;
                byte[] body = new byte[len];
                in.readFully(body);
                byte[] reply = dispatch(cmd, body);
                byte[] frame = new byte[reply.length + 6];
                frame[0] = 0x03;
                frame[1] = (byte) cmd;
                frame[2] = (byte) (reply.length >>> 24);
                frame[3] = (byte) (reply.length >>> 16);
                frame[4] = (byte) (reply.length >>> 8);
                frame[5] = (byte) reply.length;
                System.arraycopy(reply, 0, frame, 6, reply.length);
                out.write(frame);
                out.flush();
            }
        } catch (IOException ignored) {
            // client gone or stop()
        } finally {
            open.remove(s);
        }
    }

    private synchronized byte[] dispatch(int cmd, byte[] body) {
        Command c = commands.get(cmd);
        try {
            if (c != null) return c.handle(body);
        } catch (InvalidProtocolBufferException e) {
            // falls through to the bad-request reply
        }
        return ProtoOne.Response.newBuilder().setCode(ErrorCode.EC_BAD_REQUEST).build().toByteArray();
    }

    // ---- 0xAF login ----
    private byte[] login(byte[] body) throws InvalidProtocolBufferException {
        ProtoOne.RequestLoginTmp req = ProtoOne.RequestLoginTmp.parseFrom(body);
        ProtoOne.ResponseLogin.Builder rsp = ProtoOne.ResponseLogin.newBuilder();
        Account a = accounts.get(req.getAccount());
        if (a == null) {
            rsp.setCode(ErrorCode.EC_NO_ACCOUNT);
        } else if (!md5(a.account + a.password).equals(req.getPwd())) {
            rsp.setCode(ErrorCode.EC_WRONG_PASSWORD);
        } else {
            rsp.setCode(ErrorCode.EC_SUCCESS).setFamilyid(a.familyid).setPhone(a.phone).setFlag(a.flag);
        }
        return rsp.build().toByteArray();
    }

    // ---- 0x0B account tree: own groups as car_info, sub-accounts (with their groups) as next_info ----
    private byte[] accountTree(byte[] body) throws InvalidProtocolBufferException {
        ProtoOne.GetAccountListRequest req = ProtoOne.GetAccountListRequest.parseFrom(body);
        ProtoOne.GetAccountListResponse.Builder rsp = ProtoOne.GetAccountListResponse.newBuilder();
        Account a = accounts.get(req.getAccount());
        if (a == null) return rsp.setCode(ErrorCode.EC_NO_ACCOUNT).build().toByteArray();
        if (a.familyid != req.getFamilyid()) return rsp.setCode(ErrorCode.EC_NO_PERMISSION).build().toByteArray();
        rsp.setCode(ErrorCode.EC_SUCCESS).addAllCarInfo(groupsOf(a.familyid));
        for (Account sub : accounts.values()) {
            if (a.account.equals(sub.parent)) {
                rsp.addNextInfo(ProtoOne.AccountNextInfo.newBuilder()
                        .setAccountInf(ProtoOne.AccountInfo.newBuilder()
                                .setAccount(sub.account).setFlag(sub.flag).setAccountGroupId(sub.familyid))
                        .addAllCarInfo(groupsOf(sub.familyid)));
            }
        }
        return rsp.build().toByteArray();
    }

    // ---- 0x10 device list of the requested groups ----
    private byte[] deviceList(byte[] body) throws InvalidProtocolBufferException {
        ProtoOne.GetDeviceListRequest req = ProtoOne.GetDeviceListRequest.parseFrom(body);
        ProtoOne.GetDeviceListResponse.Builder rsp = ProtoOne.GetDeviceListResponse.newBuilder();
        if (!familyExists(req.getFamilyid())) return rsp.setCode(ErrorCode.EC_NO_ACCOUNT).build().toByteArray();
        for (long gid : req.getGidList()) {
            Group g = groups.get(gid);
            if (g == null || !familyCovers(req.getFamilyid(), g.familyid)) {
                return ProtoOne.GetDeviceListResponse.newBuilder().setCode(ErrorCode.EC_NO_PERMISSION).build().toByteArray();
            }
            ProtoOne.GroupDeviceInfo.Builder info = ProtoOne.GroupDeviceInfo.newBuilder().setGroupid(g.gid).setGroupname(g.name);
            for (Device d : devices.values()) {
                if (d.gid == g.gid) info.addData(toProto(d));
            }
            rsp.addInfo(info);
        }
        return rsp.setCode(ErrorCode.EC_SUCCESS).build().toByteArray();
    }

    // ---- 0x11 device info; with mode 0 a roll call (locate now when account is set) ----
    private byte[] deviceInfo(byte[] body) throws InvalidProtocolBufferException {
        ProtoOne.GetDeviceInfoRequest req = ProtoOne.GetDeviceInfoRequest.parseFrom(body);
        ProtoOne.GetDeviceInfoResponse.Builder rsp = ProtoOne.GetDeviceInfoResponse.newBuilder();
        if (req.getImeiCount() == 0 || (req.hasMode() && req.getMode() != 0)) {
            return rsp.setCode(ErrorCode.EC_BAD_REQUEST).build().toByteArray();
        }
        if (!req.hasMode()) {
            for (String imei : req.getImeiList()) {
                Device d = devices.get(imei);
                if (d != null) rsp.addInfo(toProto(d));
            }
            return rsp.setCode(rsp.getInfoCount() > 0 ? ErrorCode.EC_SUCCESS : ErrorCode.EC_NO_DEVICE).build().toByteArray();
        }
        Account caller = null;
        if (req.hasAccount()) {
            caller = accounts.get(req.getAccount());
            if (caller == null) return rsp.setCode(ErrorCode.EC_NO_ACCOUNT).build().toByteArray();
        }
        ErrorCode code = ErrorCode.EC_SUCCESS;   // the first failure, if any
        for (String imei : req.getImeiList()) {
            Device d = devices.get(imei);
            ErrorCode c = d == null ? ErrorCode.EC_NO_DEVICE
                    : caller != null && !mayAct(caller, d) ? ErrorCode.EC_NO_PERMISSION
                    : d.state == 0 ? ErrorCode.EC_DEVICE_OFFLINE
                    : ErrorCode.EC_SUCCESS;
            if (c == ErrorCode.EC_SUCCESS) {
                report(d);
                rsp.addInfo(toProto(d));
            } else if (code == ErrorCode.EC_SUCCESS) {
                code = c;
            }
        }
        return rsp.setCode(code).build().toByteArray();
    }

    // ---- 0xA2 push messages of the account on (1) or off (2) ----
    private byte[] pushSwitch(byte[] body) throws InvalidProtocolBufferException {
        ProtoOne.SetJPushRequest req = ProtoOne.SetJPushRequest.parseFrom(body);
        Account a = accounts.get(req.getAccount());
        ErrorCode code = a == null ? ErrorCode.EC_NO_ACCOUNT
                : req.getJpush() != 1 && req.getJpush() != 2 ? ErrorCode.EC_BAD_REQUEST
                : ErrorCode.EC_SUCCESS;
        if (code == ErrorCode.EC_SUCCESS) a.jpush = req.getJpush();
        return ProtoOne.Response.newBuilder().setCode(code).build().toByteArray();
    }

    // ---- 0x20 factory reset: each device must be the account's and online; it answers at once ----
    private byte[] factoryReset(byte[] body) throws InvalidProtocolBufferException {
        ProtoOne.ResetRequest req = ProtoOne.ResetRequest.parseFrom(body);
        Account a = accounts.get(req.getAccount());
        ErrorCode code = a == null ? ErrorCode.EC_NO_ACCOUNT
                : req.getImeiCount() == 0 ? ErrorCode.EC_BAD_REQUEST : ErrorCode.EC_SUCCESS;
        for (int i = 0; code == ErrorCode.EC_SUCCESS && i < req.getImeiCount(); i++) {
            Device d = devices.get(req.getImei(i));
            code = d == null ? ErrorCode.EC_NO_DEVICE
                    : !mayAct(a, d) ? ErrorCode.EC_NO_PERMISSION
                    : d.state == 0 ? ErrorCode.EC_DEVICE_OFFLINE
                    : ErrorCode.EC_SUCCESS;
            if (code == ErrorCode.EC_SUCCESS) report(d);
        }
        return ProtoOne.Response.newBuilder().setCode(code).build().toByteArray();
    }

    // ---- 0x05 change password (flag 1): the old one must match; the next login checks the new one ----
    private byte[] modifyPassword(byte[] body) throws InvalidProtocolBufferException {
        ProtoOne.SetAccountRequest req = ProtoOne.SetAccountRequest.parseFrom(body);
        Account a = accounts.get(req.getAccount());
        ErrorCode code = a == null ? ErrorCode.EC_NO_ACCOUNT
                : !md5(a.account + a.password).equals(req.getPwd()) ? ErrorCode.EC_WRONG_PASSWORD
                : req.getFlag() != 1 || req.getSetPwd().isEmpty() ? ErrorCode.EC_BAD_REQUEST
                : ErrorCode.EC_SUCCESS;
        if (code == ErrorCode.EC_SUCCESS) a.password = req.getSetPwd();
        return ProtoOne.Response.newBuilder().setCode(code).build().toByteArray();
    }

    /** The account's push setting (1 on, 2 off) as the platform keeps it. */
    public synchronized int jpush(String account) {
        return accounts.get(account).jpush;
    }

    /** A device reports a new fix by itself, as a moving tracker does between the app's requests. */
    public synchronized void report(String imei, String lat, String lon) {
        Device d = devices.get(imei);
        d.loc.addProperty("Lat", lat);
        d.loc.addProperty("Lon", lon);
        report(d);
    }

    /** When the device last reported (China time), e.g. after a roll call commanded it. */
    public synchronized String comTime(String imei) {
        return devices.get(imei).comTime;
    }

    // ---- helpers ----

    /** A commanded device answers at once: its communication and fix times become now. */
    private static void report(Device d) {
        SimpleDateFormat f = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US);
        f.setTimeZone(TimeZone.getTimeZone("GMT+08:00"));   // the platform keeps China time
        String now = f.format(new java.util.Date());
        d.comTime = now;
        d.loc.addProperty("Time", now);
    }

    private List<ProtoOne.GroupCarInfo> groupsOf(long familyid) {
        List<ProtoOne.GroupCarInfo> list = new ArrayList<>();
        for (Group g : groups.values()) {
            if (g.familyid == familyid) list.add(ProtoOne.GroupCarInfo.newBuilder().setGroupId(g.gid).build());
        }
        return list;
    }

    private boolean familyExists(long familyid) {
        for (Account a : accounts.values()) {
            if (a.familyid == familyid) return true;
        }
        return false;
    }

    /** True when owner is the family itself or one of its sub-accounts' families. */
    private boolean familyCovers(long familyid, long owner) {
        if (owner == familyid) return true;
        for (Account sub : accounts.values()) {
            Account main = sub.parent == null ? null : accounts.get(sub.parent);
            if (sub.familyid == owner && main != null && main.familyid == familyid) return true;
        }
        return false;
    }

    private boolean mayAct(Account a, Device d) {
        if (a.flag == 2) return a.account.equals(d.imei);
        Group g = groups.get(d.gid);
        return g != null && familyCovers(a.familyid, g.familyid);
    }

    private static ProtoOne.DeviceInfo toProto(Device d) {
        return ProtoOne.DeviceInfo.newBuilder()
                .setImei(d.imei).setDevType(d.devType).setLocInfo(d.loc.toString()).setNumber(d.number)
                .setState(d.state).setMode(d.mode).setIccid(d.iccid).setStartdevtime(d.startdevtime)
                .setEndsimtime(d.endsimtime).setVersionTime(d.versionTime).setSignalrate(d.signalrate)
                .setSignal(d.signal).setComTime(d.comTime).setDaydistance(d.daydistance)
                .setAccele(d.accele).setAccType(d.accType).build();
    }

    private static String md5(String text) {
        try {
            StringBuilder sb = new StringBuilder();
            for (byte b : MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8))) {
                sb.append(String.format("%02x", b & 0xff));
            }
            return sb.toString();
        } catch (java.security.NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}
